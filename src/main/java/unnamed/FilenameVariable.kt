/*
 * Lists the filename template variables, each pairing a braced placeholder token with a display
 * label and a drawable icon.
 */
package unnamed

import com.quaravex.prinevex.R

/**
 * showInFile defaults to true and cursorOffset to 0, and no entry below overrides cursorOffset.
 */
enum class FilenameVariable(val placeholder: String, val label: String, val iconRes: Int = 0, val showInFile: Boolean = true, val cursorOffset: Int = 0) {
    FileName("{xbtc_file_name}", "文件名", R.drawable.ic_filename), Date("{xbtc_yyyyMMdd}", "日期", R.drawable.ic_date),
    Timestamp("{xbtc_timestamp}", "时间戳", R.drawable.ic_timestamp), ID("{xbtc_uniqid}", "唯一 ID", R.drawable.ic_uniqueid),
    Year("{xbtc_y}", "年", R.drawable.ic_year), Month("{xbtc_m}", "月", R.drawable.ic_month),
    Day("{xbtc_d}", "日", R.drawable.ic_day), Hour("{xbtc_h}", "时", R.drawable.ic_hour),
    Minute("{xbtc_min}", "分", R.drawable.ic_minute), Second("{xbtc_s}", "秒", R.drawable.ic_second),
    /**
     * MimeTYpe and URL are the only entries that pass showInFile as false.
     */
    MimeTYpe("{xbtc_mimetype}", "图片格式后缀", R.drawable.ic_mimetype, false),
    URL("{xbtc_url}", "URL", R.drawable.ic_url, false)

}
