/*
 * Holds final references to the six text views of the face body test dialog and the static ways to
 * create it. Both inflate forms end in the runtime inflating R.layout.facebody_layout, and the
 * one-argument form passes no parent and no attaching. bind wraps a view tree that was already
 * inflated from that layout. The concrete subclass fills every field through the protected
 * constructor.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Binding for the face body test dialog: one button per step and the text view that shows each
 * result.
 */
public abstract class FacebodyLayoutBinding extends ViewDataBinding {
  public final TextView addFaceDataView;

  public final TextView addFaceView;

  public final TextView createDbView;

  public final TextView infoView;

  public final TextView searchView;

  public final TextView startFaceView;

  protected FacebodyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addFaceDataView, TextView addFaceView, TextView createDbView, TextView infoView,
      TextView searchView, TextView startFaceView) {
    // The fields are assigned only after the base constructor returns; each is final and set
    // exactly once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.addFaceDataView = addFaceDataView;
    this.addFaceView = addFaceView;
    this.createDbView = createDbView;
    this.infoView = infoView;
    this.searchView = searchView;
    this.startFaceView = startFaceView;
  }

  public static FacebodyLayoutBinding inflate(LayoutInflater inflater) {
    // With a null parent, no container supplies layout parameters to the root, and the caller must
    // add the root to a view tree itself.
    return inflate(inflater, null, false);
  }

  public static FacebodyLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return (FacebodyLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.facebody_layout, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static FacebodyLayoutBinding bind(View view) {
    // The binding class is looked up by the layout id given here, so the view must come from
    // R.layout.facebody_layout.
    return (FacebodyLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.facebody_layout);
  }
}
