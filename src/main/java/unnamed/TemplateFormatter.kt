/*
 * Fills `{xbtc_...}` placeholders in user-defined path and name templates with clock readings and
 * fields of an `UploadTask`, builds share links in several styles, and marks variable tokens in
 * editor text with image spans. Each time value comes from a fresh `Calendar` or
 * `System.currentTimeMillis()` call, and single digits are padded to two by `padTwo`. `buildLink`
 * builds a temporary `UploadTask` from its arguments. When `AppConfigurationRegistry.isDiyLink` is
 * set, `buildLink` feeds the configured template through `resolveFileTemplate`; otherwise it
 * builds the link from the file name. Link style choice depends on
 * `AppConfigurationRegistry.linkStyle` matching one of `linkStyles`.
 */
package unnamed

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.utils.AppUtil
import com.toolkit.core.utils.getPathForUri
import unnamed.DateVariable as DatePattern
import unnamed.FileHelper.getFileType
import unnamed.FileHelper.withoutFileType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 字符串格式化工具
 */
object TemplateFormatter {
    /**
     * 链接样式
     */
    val linkStyles = LinkStyle.values()

    /**
     * @description 生成高亮文本
     * @param editableText 输入的字符串
     * @param context 要使用的上下文
     * @return 返回高亮字符串
     */
    fun buildHighlightedText(editableText: String, context: Context = appContext()): SpannableStringBuilder{
        // 替换字符串
        var fTxt = editableText.replace(" {", "{")
        // The first replace removes one space before each brace and this one adds a space before
        // every brace, so "a{x} {y}" and "a {x}{y}" both become "a {x} {y}", and a leading "{x}"
        // becomes " {x}".
        fTxt = fTxt.replace("{", " {")
        val builder = SpannableStringBuilder(fTxt)
        // Each variable runs its own scan over the same builder; spans are only added, so the text
        // length never changes here.
        FilenameVariable.values().forEach { variable ->
            applyHighlightSpans(builder, variable, context)
        }
        return builder
    }

    /**
     * @description 为文本中出现的每个变量标记设置高亮图片
     * @param builder 要使用的字符串构造器
     * @param switchTokens 用于查找
     * @param context 用于构建 高亮文字
     */
    fun applyHighlightSpans(builder: SpannableStringBuilder, switchTokens: FilenameVariable, context: Context) {
        // The span covers `label.length` characters starting where the placeholder text is found.
        val tokenLenght = switchTokens.label.length
        var (startIndex, endIndex) = Pair(0, 0)
        // The loop stops once `indexOf` returns -1, and each search resumes from `endIndex`, the
        // end of the previous hit.
        while (startIndex != -1) {
            startIndex = builder.indexOf(switchTokens.placeholder, endIndex)
            // The Month variable gets `R.drawable.ic_date`; every other variable uses its own
            // `iconRes`.
            if (startIndex != -1) {
                // A placeholder found at index 4 with a label of length 6 gets a span over [4,
                // 10), and the next search starts at 10.
                endIndex = startIndex + tokenLenght
                // 构建高亮文字
                builder.setSpan(CenteredImageSpan(context, if (switchTokens.placeholder == FilenameVariable.Month.placeholder) R.drawable.ic_date else switchTokens.iconRes, DynamicDrawableSpan.ALIGN_CENTER),
                        startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * @description 格式化路径字符串
     * @param fileTemplate 文件模版字符串
     * @return 返回格式化后的字符串
     */
    fun resolveDateTemplate(fileTemplate: String): String {
        var fileName = fileTemplate
        val currentTimeMillis = System.currentTimeMillis()
        // Only the four date tokens are handled here; `replace` swaps every occurrence, so a
        // repeated token is filled each time.
        if (fileName.contains("{xbtc_yyyyMMdd}"))
            fileName = fileName.replace("{xbtc_yyyyMMdd}", SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(currentTimeMillis))
        if (fileName.contains("{xbtc_y}"))
            fileName = fileName.replace("{xbtc_y}",Calendar.getInstance().get(Calendar.YEAR).toString())
        if (fileName.contains("{xbtc_m}"))
            // `getMonth` adds 1 to Calendar's zero-based month, so index 2 gives "3", padded to
            // "03".
            fileName = fileName.replace("{xbtc_m}",getMonth())
        if (fileName.contains("{xbtc_d}"))
            fileName = fileName.replace("{xbtc_d}",getDay())
        // Unlike `resolveFileTemplate`, the result goes through `AppUtil.ensureTrailingSlash`
        // before it is returned.
        return AppUtil.ensureTrailingSlash(fileName)
    }

    /**
     * @description 格式化路径字符串
     * @param fileTemplate 文件模版字符串
     * @param task 每一个文件的基础信息
     * @param timestamp 文件的时间
     * @return 返回格式化后的字符串
     */
    fun resolveFileTemplate(fileTemplate: String, task: UploadTask, timestamp: Long = 0): String {
        // Replacements run in a fixed order, and text inserted by an early step is scanned by
        // later ones. If a file name or URL contains a token such as "{xbtc_y}", that token is
        // also filled.
        var fileName = fileTemplate
        val currentTimeMillis = System.currentTimeMillis()
        if (fileName.contains("{xbtc_file_name}"))
            fileName = fileName.replace("{xbtc_file_name}", FileHelper.getTaskFileName(task.id, task.path))
        if (fileName.contains("{xbtc_mimetype}"))
            fileName = fileName.replace("{xbtc_mimetype}", task.path.getFileType())
        if (fileName.contains("{xbtc_yyyyMMdd}"))
            fileName = fileName.replace("{xbtc_yyyyMMdd}", SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(currentTimeMillis))
        if (fileName.contains("{xbtc_timestamp}"))
            // A timestamp of 0, the default, means the current time is used instead of the file's
            // time.
            fileName = fileName.replace("{xbtc_timestamp}", if (timestamp == 0L) {
                System.currentTimeMillis().toString()
            } else {
                timestamp.toString()
            })
        if (fileName.contains("{xbtc_uniqid}"))
            // Ids of 25 or more characters give the 16 characters at indexes 9 to 24; shorter ids
            // are used whole.
            fileName = fileName.replace("{xbtc_uniqid}", if (task.id.length >= 25) {
                task.id.substring(9, 25)
            } else {
                task.id
            })

        if (fileName.contains("{xbtc_y}"))
            fileName = fileName.replace("{xbtc_y}",Calendar.getInstance().get(Calendar.YEAR).toString())
        if (fileName.contains("{xbtc_m}"))
            fileName = fileName.replace("{xbtc_m}",getMonth())
        if (fileName.contains("{xbtc_d}"))
            fileName = fileName.replace("{xbtc_d}",getDay())

        if (fileName.contains("{xbtc_h}"))
            fileName = fileName.replace("{xbtc_h}",getHour())
        if (fileName.contains("{xbtc_min}"))
            fileName = fileName.replace("{xbtc_min}",getMinute())
        if (fileName.contains("{xbtc_s}"))
            fileName = fileName.replace("{xbtc_s}",getSecond())
        if (fileName.contains("{xbtc_url}"))
            // The task's URL is inserted as it is, with no escaping.
            fileName = fileName.replace("{xbtc_url}",task.url)

        // 分隔	符
        if (fileName.contains("{xbtc_underline}"))
            // Separator tokens are replaced last, so "{xbtc_splash}" always ends up as "/" after
            // every value token has been filled.
            fileName = fileName.replace("{xbtc_underline}", "_")
        if (fileName.contains("{xbtc_dash}"))
            fileName = fileName.replace("{xbtc_dash}", "-")
        if (fileName.contains("{xbtc_splash}"))
            fileName = fileName.replace("{xbtc_splash}", "/")
        return fileName
    }

    /**
     * @description 替换文件中的变量
     * @param task 每一个文件的基础信息
     * @param variateName 要替换的 替换的类别
     * @return 返回格式化后的字符串
     */
    fun resolveVariable(task: UploadTask, variateName: UploadNameToken): String {
        // Resolves one token to its value. Any token not listed, including separator tokens,
        // returns its own id as the text.
        val calendar = Calendar.getInstance()
        val key = variateName.id
        return when (key) {
            UploadNameToken.FileName.id -> FileHelper.getTaskFileName(task.id, task.path)
            UploadNameToken.Date.id -> SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(System.currentTimeMillis())
            UploadNameToken.Year.id -> calendar.get(Calendar.YEAR).toString()
            UploadNameToken.Month.id -> getMonth()
            UploadNameToken.Day.id -> getDay()
            UploadNameToken.HOUR.id -> getHour()
            UploadNameToken.MINUTE.id -> getMinute()
            UploadNameToken.SECOND.id -> getSecond()
            UploadNameToken.ID.id -> if (task.id.length >= 25) task.id.substring(9, 25) else task.id
            // The timestamp here is always the current time; there is no file-time parameter as in
            // `resolveFileTemplate`.
            UploadNameToken.Timestamp.id -> System.currentTimeMillis().toString()
            else -> variateName.id
        }
    }

    /**
     * @description 替换文件中的变量
     * @param variateName 要替换的 替换的类别
     * @return 返回格式化后的字符串
     */
    fun resolveDateVariable(variateName: DatePattern): String{
        val key = variateName.id
        return when (key) {
            // Date-only counterpart of `resolveVariable`; unmatched patterns also fall back to
            // their id.
            DatePattern.Date.id -> SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(System.currentTimeMillis())
            DatePattern.Year.id -> Calendar.getInstance().get(Calendar.YEAR).toString()
            DatePattern.Month.id -> getMonth()
            DatePattern.Day.id -> getDay()
            else -> variateName.id
        }
    }

    /**
     * @description 生成链接地址
     * @param id 要使用的文件id
     * @param path 要使用的文件路径
     * @param name 要使用的文件名称
     * @param url 上传成功之后的链接
     * @param format 要使用的链接格式化字符串
     * @return 返回格式化完的字符串
     */
    fun buildLink(id: String, path: String, name: String, url: String, format: LinkStyle): String {
        val displayName = getPathForUri(name)
        // `fileName` is the display name passed through `withoutFileType`. It serves as the
        // default alt text for markdown and as the default HTML title.
        val fileName = displayName.withoutFileType()
        // The task exists only so `resolveFileTemplate` can read its id, path and url; its uri
        // stays empty.
        val task = UploadTask(id = id, pureName = fileName, uri = "", path = path, url = url)
        // Any style id other than the three listed falls through to the `[img]` form.
        return when (format.id) {
            "link_style_markdown" -> if (AppConfigurationRegistry.isDiyLink) {
                "![${resolveFileTemplate(AppConfigurationRegistry.linkDiyMarkdown, task)}]($url)"
            } else {
                "![${fileName}]($url)"
            }
            "link_style_url" -> url
            "link_style_html" -> {
                // 自定义 html 模板以 {,} 分隔 alt 与 title
                val fileTemplats = AppConfigurationRegistry.linkDiyHtml.split("{,}")
                // With no "{,}" in the template, `split` returns a single part, so alt and title
                // both come from the whole template.
                if (AppConfigurationRegistry.isDiyLink) {
                    "<img src=\"$url\" alt=\"${resolveFileTemplate(fileTemplats.first(), task)}\" title=\"${resolveFileTemplate(fileTemplats.last(), task)}\"/>"
                } else {
                    "<img src=\"$url\" alt=\"$displayName\" title=\"$fileName\"/>"
                }
            }
            else -> "[img]${url}[/img]"
        }
    }

    /**
     * @description 发现样式链接
     * @return 找到的样式
     */
    fun findLinkStyle(): LinkStyle {
        // A configured style id matching no `LinkStyle` throws `IllegalAccessError` instead of
        // falling back to a default.
        val matchesStyle =
            linkStyles.find { AppConfigurationRegistry.linkStyle == it.id } ?: throw IllegalAccessError("不存在的url链接格式")
        return matchesStyle
    }

    /**
     * @description 给单数加 0
     * @param str 要变化的字符串
     * @return 返回变换后的字符串
     */
    fun padTwo(str: String): String {
        // Only one-character strings are padded: "7" becomes "07", while "12" and an empty string
        // come back unchanged.
        return if (str.length == 1) {
            "0${str}"
        } else {
            str
        }
    }

    /**
     * @description 获取时间, 秒
     * @return 返回变换后的字符串
     */
    fun getSecond(): String = padTwo(Calendar.getInstance().get(Calendar.SECOND).toString())

    /**
     * @description 获取时间, 月份
     * @return 返回变换后的字符串
     */
    fun getMonth(): String = padTwo((Calendar.getInstance().get(Calendar.MONTH) + 1).toString())

    /**
     * @description 获取时间, 分钟
     * @return 返回变换后的字符串
     */
    fun getMinute(): String = padTwo(Calendar.getInstance().get(Calendar.MINUTE).toString())

    /**
     * @description 获取时间, 小时
     * @return 返回变换后的字符串
     */
    fun getHour(): String = padTwo(Calendar.getInstance().get(Calendar.HOUR_OF_DAY).toString())

    /**
     * @description 获取时间, 一个月内的第几天
     * @return 返回变换后的字符串
     */
    fun getDay(): String = padTwo(Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString())
}
