/*
 * Lists the date parts and separators offered as format tokens, each pairing a brace-wrapped
 * placeholder id with its display text and an optional icon.
 */
package unnamed

import androidx.annotation.DrawableRes

/**
 * 日期格式选项枚举。
 */
enum class DateFormatOption(
    val id: String,
    val displayName: String,
    @DrawableRes val drawableRes: Int = 0,
    val isShowInFile: Boolean = true
) {
    Date("{xbtc_yyyyMMdd}", "日期", R.drawable.ic_media_xbtc_week_day),
    Year("{xbtc_y}", "年", R.drawable.ic_media_xbtc_year),
    Month("{xbtc_m}", "月", R.drawable.ic_media_xbtc_month),
    Day("{xbtc_d}", "日", R.drawable.ic_media_xbtc_day),
    /**
     * Separators pass no icon, so drawableRes stays 0, and every entry keeps the default
     * isShowInFile of true.
     */
    SplitSlash("{xbtc_splash}", "/"),
    SplitUnderline("{xbtc_underline}", "_"),
    SplitDash("{xbtc_dash}", "-"),
}
