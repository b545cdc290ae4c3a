/*
 * Drives a purchase in steps: a SKU picked in the grid is stored in the view model, createOrder
 * asks the server for an order id, onStringResult launches the Play billing flow with it, and
 * purchases reported back go to verifyPurchase. Data reaches the fragment only through LiveData
 * observed with the view's lifecycle, so the static handlers run on the main thread while the view
 * exists. The billing client is tied to this fragment's lifecycle, and the balance is requested
 * once the observers are in place.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.fenvilin.databinding.RechargeDialogFragmentBinding;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.adapter.RechargeDialogAdapter;
import com.fenvilin.showlive.model.PurchaseFailInfo;
import com.fenvilin.showlive.model.RechargeFailBean;
import com.fenvilin.showlive.pay.BillingClientLifecycle;
import com.fenvilin.showlive.pay.PayViewModel;

import java.util.List;
import java.util.Map;

/**
 * Recharge sheet shown inside the live rooms and the video call: the Google Play SKUs in three
 * columns, the coin balance, and a button that buys the chosen SKU. It works like
 * GooglePayActivity; the Recharge*Observer classes in this package hand each LiveData value to
 * the static on*-methods below.
 */
public class RechargeDialogFragment extends DialogFragment implements RechargeDialogAdapter.OnChoseListener {
    /**
     * Sent as the pay type with both the order request and each purchase check.
     */
    private static final String PAY_TYPE = "google";

    private RechargeDialogFragmentBinding binding;
    private PayViewModel viewModel;
    private RechargeDialogAdapter adapter;
    private BillingClientLifecycle billing;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RechargeDialogFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the SKU stored by purchaseSelected is still there when the
        // order id arrives.
        viewModel = new ViewModelProvider(this).get(PayViewModel.class);
        adapter = new RechargeDialogAdapter();
        adapter.setChoseListener(this);
        binding.list.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.list.setAdapter(adapter);
        binding.recharge.setOnClickListener(v -> purchaseSelected());

        billing = BillingClientLifecycle.getInstance(requireActivity().getApplication());
        // The billing client connects on ON_CREATE and queries the SKUs once it is set up.
        getLifecycle().addObserver(billing);
        // The view lifecycle owner detaches these observers when the view is destroyed, so the
        // handlers do not touch a stale binding.
        billing.skuDetailsMapLiveData.observe(getViewLifecycleOwner(), new RechargeDialogMapObserver(this));
        billing.purchasesLiveData.observe(getViewLifecycleOwner(), new RechargeListObserver(this));
        billing.purchaseFailLiveData.observe(getViewLifecycleOwner(), new PurchaseFailObserver(this));
        billing.errorCodeLiveData.observe(getViewLifecycleOwner(), new RechargeCountObserver(this));
        viewModel.getBalanceLiveData().observe(getViewLifecycleOwner(), new RechargeTextObserver(this));
        viewModel.getOrderLiveData().observe(getViewLifecycleOwner(), new RechargeDialogStringObserver(this));
        viewModel.getResultLiveData().observe(getViewLifecycleOwner(), new RechargeIntegerObserver(this));
        viewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), new RechargeDialogBooleanObserver(this));
        viewModel.getRechargeFailLiveData().observe(getViewLifecycleOwner(), new RechargeFailObserver(this));
        // Asked after the observers are set up; the answer comes back through onTextChanged.
        viewModel.requestBalance();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // getDialog() is null when the fragment is not shown as a dialog, and then nothing is
        // changed.
        if (window != null) {
            // A full-width sheet at the bottom of the screen.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Read, changed and written back, since changing the returned params alone does not
            // update the window.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    public void onChose(@NonNull String uCoin, @NonNull String cost) {
        binding.amount.setText(uCoin);
    }

    /** Creates a server order for the chosen SKU; the order id then starts the billing flow. */
    private void purchaseSelected() {
        // Nothing is bought while the grid has no SKUs yet.
        if (adapter.getData().isEmpty()) {
            return;
        }
        SkuDetails sku = adapter.getSelectedSku();
        // Stored for onStringResult, which needs the SKU once the server returns the order id.
        viewModel.setSkuDetails(sku);
        viewModel.createOrder(sku, PAY_TYPE, "0");
    }

    /** SKU list from Google Play; an empty map leaves the old list. */
    public static void onMapResult(RechargeDialogFragment fragment, Map<String, SkuDetails> map) {
        // Replaces the whole list with the map's values, in the map's iteration order.
        if (map != null && !map.isEmpty() && fragment.adapter != null) {
            fragment.adapter.setList(map.values());
        }
    }

    /** Purchases not yet delivered: each is verified with the server once. */
    public static void onListLoaded(RechargeDialogFragment fragment, List<Purchase> purchases) {
        if (purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            fragment.viewModel.verifyPurchase(purchase, PAY_TYPE);
        }
        // Clearing the list in place means a later delivery of this same list object, such as
        // LiveData resending its last value to a new view, finds nothing, so no purchase is
        // verified twice.
        purchases.clear();
    }

    public static void onPurchaseFail(RechargeDialogFragment fragment, PurchaseFailInfo info) {
        if (info != null) {
            fragment.viewModel.reportRechargeFail(info.getType(), info.getMsg());
        }
    }

    /** Error codes of the billing client. */
    public static void onCountChanged(RechargeDialogFragment fragment, Integer code) {
        // OK and null carry no error; a null context means the fragment is detached, so no toast
        // is shown.
        if (code == null || code == BillingClient.BillingResponseCode.OK || fragment.getContext() == null) {
            return;
        }
        // Canceled and already-owned get their own text; any other code is shown as a number.
        if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            LiveUIUtils.showShortToast(fragment.getContext(), "Payment canceled");
        } else if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            LiveUIUtils.showShortToast(fragment.getContext(), "You  already owns this item");
        } else {
            LiveUIUtils.showShortToast(fragment.getContext(), "Google service exception, the error code is " + code);
        }
    }

    /** Coin balance text. */
    public static void onTextChanged(RechargeDialogFragment fragment, String balance) {
        if (fragment.binding != null) {
            fragment.binding.balance.setText(balance == null ? "" : balance);
        }
    }

    /** Server order id of the chosen SKU: launches the Google Play billing flow. */
    public static void onStringResult(RechargeDialogFragment fragment, String orderId) {
        FragmentActivity activity = fragment.getActivity();
        SkuDetails sku = fragment.viewModel.getSkuDetails();
        // All three are needed: without the stored SKU there is nothing to buy.
        if (activity == null || orderId == null || sku == null) {
            return;
        }
        // The local user id goes with the order id into the billing flow.
        String userId = String.valueOf(AppKernelManager.localUser.getAiUserId());
        // Any exception while launching ends with the pay-failure toast instead of a crash.
        try {
            fragment.billing.launchBillingFlowForSku(activity, sku, orderId, userId);
        } catch (Exception e) {
            LiveUIUtils.showShortToast(activity, activity.getString(R.string.pay_lose));
        }
    }

    /** 0 pay failure, 1 pay success, 3 network error. */
    public static void onIntegerChanged(RechargeDialogFragment fragment, Integer result) {
        if (result == null || fragment.getContext() == null) {
            return;
        }
        // Other codes, 2 included, show nothing.
        switch (result) {
            case 0:
                LiveUIUtils.showShortToast(fragment.getContext(), fragment.getString(R.string.pay_lose));
                break;
            case 1:
                LiveUIUtils.showShortToast(fragment.getContext(), fragment.getString(R.string.recharge_success));
                break;
            case 3:
                LiveUIUtils.showShortToast(fragment.getContext(), fragment.getString(R.string.netword_error));
                break;
            default:
                break;
        }
    }

    /** Loading state of the view model; the sheet shows no progress view. */
    public static void onBooleanResult(RechargeDialogFragment fragment, Boolean loading) {
        if (fragment.binding != null && loading != null) {
            // The buy button is off while a request runs, so a second tap cannot start a second
            // order at the same time.
            fragment.binding.recharge.setEnabled(!loading);
        }
    }

    public static void onRechargeFail(RechargeDialogFragment fragment, RechargeFailBean bean) {
        // getActivity() is null once the fragment is detached, and the dialog needs an activity.
        if (bean != null && fragment.getActivity() != null) {
            new RechargeFailDialog(fragment.getActivity(), bean).show();
        }
    }
}
