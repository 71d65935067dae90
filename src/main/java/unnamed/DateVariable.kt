/*
 * Pairs each date placeholder token with its display text: four entries are date parts and three
 * are separator characters.
 */
package unnamed

/**
 * [日期变量和它的显示文本]
 * @property id String
 * @property displayName String
 */
enum class DateVariable(val id: String, val displayName: String) {
    Date("{xbtc_yyyyMMdd}", "日期"),
    Year("{xbtc_y}", "年"),
    Month("{xbtc_m}", "月"),
    Day("{xbtc_d}", "日"),
    SplitUnderline("{xbtc_underline}", "_"),
    SplitDash("{xbtc_dash}", "-"),
    SplitSlash("{xbtc_splash}", "/"),
    ;
}
