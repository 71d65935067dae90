/*
 * Placeholder tokens for building upload file names, each pairing the literal brace-wrapped id
 * used in a name pattern with a short label for display.
 */
package unnamed

enum class UploadNameToken(
    @JvmField val id: String,
    @JvmField val displayName: String
) {
    FileName(id = "{xbtc_file_name}", displayName = "原文件名"),
    Date(id = "{xbtc_yyyyMMdd}", displayName = "日期"),
    Timestamp(id = "{xbtc_timestamp}", displayName = "时间戳"),
    ID(id = "{xbtc_uniqid}", displayName = "唯一 ID"),
    Year(id = "{xbtc_y}", displayName = "年"),
    Month(id = "{xbtc_m}", displayName = "月"),
    Day(id = "{xbtc_d}", displayName = "日"),
    HOUR(id = "{xbtc_h}", displayName = "时"),
    MINUTE(id = "{xbtc_min}", displayName = "分"),
    SECOND(id = "{xbtc_s}", displayName = "秒"),

    /**
     * These two are separators rather than values, and their label is the separator character
     * itself.
     */
    SplitUnderline(id = "{xbtc_underline}", displayName = "_"),
    SplitDash(id = "{xbtc_dash}", displayName = "-")
}
