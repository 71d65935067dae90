package unnamed

/**
 * PayJS signature: the non-empty fields other than sign, sorted by name and joined as
 * a=1&b=2, then "&key=" and the merchant key; the MD5 of that in upper-case hex.
 */
object SignUtil {
    fun sign(params: Map<String, Any>, key: String): String =
        (params.filter { it.key != "sign" && it.value.toString().isNotEmpty() }.toSortedMap()
            .entries.joinToString("&") { "${it.key}=${it.value}" } + "&key=" + key).hash().uppercase()
}
