/*
 * Collapses each run of c to one copy and logs what it skips, leaving other characters unchanged.
 */
package unnamed

fun String.scanRuns(c: Char): String {
    val s = this
    val sb = StringBuilder()
    var i = 0

    while (i < s.length) {
        val c2 = s[i]

        if (c2 == c) {
            Console.println("c = $c2")
            sb.append(c2)
            // Skips the whole run, so "aaab".scanRuns('a') gives "ab".
            while (i < s.length && s[i] == c2) {
                Console.println("s[$i] = $c2")
                i++
            }
        } else {
            sb.append(c2)
            i++
        }
    }
    return sb.toString()
}
