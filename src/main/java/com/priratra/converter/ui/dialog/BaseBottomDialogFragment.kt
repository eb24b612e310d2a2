package com.priratra.converter.ui.dialog

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Parent of the converter's bottom sheets; subclasses inflate their own binding and are shown and
 * dismissed through the show(fragmentManager)/close() extensions in ViewUtilsKt.
 */
abstract class BaseBottomDialogFragment : BottomSheetDialogFragment()
