package com.zalratec.vmnovel.utils.manager

import android.graphics.Typeface
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.AppConstants
import java.io.File

/**
 * The reading font: the system font, or a font file (.ttf/.otf) placed in AppConstants.fontDir,
 * named by its file name.
 */
object FontManager {
    const val DEFAULT_FONT = "default"
    private const val CURRENT_FONT = "current_font"

    /**
     * The stored name may name a file that has since been removed; loadFont then falls back to the
     * system font.
     */
    @JvmStatic
    fun getCurrentFont(): String = SPUtils.getInstance().getString(CURRENT_FONT, DEFAULT_FONT)

    @JvmStatic
    fun setCurrentFont(font: String) = SPUtils.getInstance().put(CURRENT_FONT, font)

    /** The system font and the font files found. */
    @JvmStatic
    fun getFonts(): List<String> =
        listOf(DEFAULT_FONT) + (File(AppConstants.fontDir).listFiles()?.map { it.name }?.filter { it.endsWith(".ttf") || it.endsWith(".otf") }?.sorted() ?: emptyList())

    /** Hands back the font's typeface; the system font when its file is missing or unreadable. */
    @JvmStatic
    fun loadFont(font: String, back: (Typeface) -> Unit) {
        val file = File(AppConstants.fontDir, font)
        // DEFAULT_FONT is never looked up as a file, even if a file of that name exists.
        val typeface = if (font != DEFAULT_FONT && file.isFile) {
            try {
                Typeface.createFromFile(file)
            } catch (e: RuntimeException) {
                // createFromFile throws on a file it cannot read as a font; the reader gets the
                // system font instead of failing.
                Typeface.DEFAULT
            }
        } else Typeface.DEFAULT
        back(typeface)
    }

    /**
     * The display name drops the extension, e.g. "serif.ttf" becomes "serif".
     */
    @JvmStatic
    fun getName(font: String): String = if (font == DEFAULT_FONT) "系统字体" else font.substringBeforeLast('.')
}
