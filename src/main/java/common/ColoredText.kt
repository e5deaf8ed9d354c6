package common

/** A piece of text with its colour (an ARGB int), joined into one spannable by setColoredText. */
data class ColoredText(val text: String, val color: Int)
