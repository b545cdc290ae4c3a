/*
 * A DialogFragment with no members of its own, so it behaves just as DialogFragment does.
 */
package com.fenvilin.showlive.setting.fragment

import androidx.fragment.app.DialogFragment

class ChangeAvatarFragment : DialogFragment()
