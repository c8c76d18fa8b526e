package app.sharing

// Part after the last '.', or empty when there is none.
fun String.removeDots(): String {
    // "clip.v2.mp4" gives "mp4"; "clip" gives "".
    return substringAfterLast('.', "")
}
