/*
 * Marker class whose annotation carries binding build information; it declares no members.
 */
package com.fenvilin;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
