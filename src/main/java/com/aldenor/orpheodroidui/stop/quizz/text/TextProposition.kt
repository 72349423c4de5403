package com.aldenor.orpheodroidui.stop.quizz.text

import com.aldenor.orpheodroidmodel.tourml.Asset

/**
 * The index is the proposition's slot number, 1 to 4.
 */
class TextProposition(val index: Int, val text: String, val thumbnail: Asset?)
