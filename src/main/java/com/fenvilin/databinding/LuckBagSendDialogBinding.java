/*
 * Types the fifteen views of the luck_bag_send_dialog layout: two image buttons, five spinners,
 * two edit fields, two text views, two buttons and two linear containers. It also routes every
 * inflate or bind request through ViewDataBinding with R.layout.luck_bag_send_dialog. Inflation
 * needs a LayoutInflater and optionally a parent. Binding needs a view already built from this
 * layout. In either case the binding object is created by the data binding lookup for that layout
 * id and returned typed as this class. The fields are final and set once in the constructor, so a
 * binding always points at the views of a single inflated tree.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

/**
 * Views of luck_bag_send_dialog that the code reads, bound through DataBinderMapperImpl.
 */
public abstract class LuckBagSendDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Spinner spinnerBagCount;

  @NonNull
  public final Spinner spinnerCountDown;

  @NonNull
  public final Spinner spinnerJob;

  @NonNull
  public final LinearLayout layoutGift;

  @NonNull
  public final Spinner spinnerProp;

  @NonNull
  public final Spinner spinnerPropNum;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final Button btnRecharge;

  @NonNull
  public final LinearLayout layoutPassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final Button btnSend;

  /**
   * Argument order must match the order in which a subclass passes its found views. Swapping two
   * views of the same type, such as two Spinners, would compile but wire the wrong widget to the
   * field.
   */
  protected LuckBagSendDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnHelp, ImageView btnClose, Spinner spinnerBagCount, Spinner spinnerCountDown,
      Spinner spinnerJob, LinearLayout layoutGift, Spinner spinnerProp, Spinner spinnerPropNum,
      EditText etAmount, TextView tvCost, TextView tvBalance, Button btnRecharge,
      LinearLayout layoutPassword, EditText etPassword, Button btnSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHelp = btnHelp;
    this.btnClose = btnClose;
    this.spinnerBagCount = spinnerBagCount;
    this.spinnerCountDown = spinnerCountDown;
    this.spinnerJob = spinnerJob;
    this.layoutGift = layoutGift;
    this.spinnerProp = spinnerProp;
    this.spinnerPropNum = spinnerPropNum;
    this.etAmount = etAmount;
    this.tvCost = tvCost;
    this.tvBalance = tvBalance;
    this.btnRecharge = btnRecharge;
    this.layoutPassword = layoutPassword;
    this.etPassword = etPassword;
    this.btnSend = btnSend;
  }

  /**
   * The layout's top element is a LinearLayout; any other root type makes this cast throw
   * ClassCastException.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static LuckBagSendDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component, which keeps a
    // single inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LuckBagSendDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for it. The caller decides
    // attachment through root and attachToRoot.
    return ViewDataBinding.<LuckBagSendDialogBinding>inflateInternal(inflater, R.layout.luck_bag_send_dialog, root,
        attachToRoot, component);
  }

  @NonNull
  public static LuckBagSendDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. This suits dialogs, which set the returned
    // root as their own content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LuckBagSendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LuckBagSendDialogBinding>inflateInternal(inflater, R.layout.luck_bag_send_dialog, null, false,
        component);
  }

  /**
   * Expects a view already built from luck_bag_send_dialog. The default component is supplied
   * here.
   */
  public static LuckBagSendDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LuckBagSendDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is sound only when the lookup for this layout id yields a LuckBagSendDialogBinding
    // subclass.
    return (LuckBagSendDialogBinding)bind(component, view, R.layout.luck_bag_send_dialog);
  }
}
