package com.priratra.converter.ui.dialog

import androidx.fragment.app.DialogFragment

/**
 * Parent of the converter's centred dialogs; subclasses inflate their own binding and are shown
 * and dismissed through the show(fragmentManager)/close() extensions in ViewUtilsKt.
 */
abstract class BaseDialogFragment : DialogFragment()
