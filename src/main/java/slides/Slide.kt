package slides

/**
 * One page of the first-run wizard: picture, title, text and an optional second text. isIntro marks
 * the opening page; imageScale enlarges the picture (0 keeps it as it is).
 */
data class Slide(
    val imageRes: Int,
    val title: String,
    val text: String,
    val subtext: String?,
    val isIntro: Boolean,
    val imageScale: Double
)
