package unnamed

object PayJsHelper {

    // Maps a hashed type back to its type code, checking "3", then "5", then "1".
    fun resolveType(typeSha256: String): String =
        when {
            // The first matching key wins, and a hash that matches none throws
            // IllegalAccessException.
            TypeChecker.matches(typeSha256, TypeKeys.keyOf("3")) -> "3"
            TypeChecker.matches(typeSha256, TypeKeys.keyOf("5")) -> "5"
            TypeChecker.matches(typeSha256, TypeKeys.keyOf("1")) -> "1"
            else -> throw IllegalAccessException("")
        }
}
