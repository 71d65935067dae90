package unnamed

import java.io.File

object FileUtil {
    // Bytes of all files under the folder, 0 when it does not exist.
    fun getFolderSize(folder: File): Long = folder.walkTopDown().filter { it.isFile }.sumOf { it.length() }
}
