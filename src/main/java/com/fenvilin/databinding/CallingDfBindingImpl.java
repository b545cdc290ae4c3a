/*
 * Binds a call screen to four variables (a queried user, a call bean, an online flag and a
 * fragment that supplies click commands) and writes their values into views. Each setter stores
 * its value, sets its own bit in mDirtyFlags and requests a rebind. executeBindings later copies
 * and clears those bits, reads the four fields, works out the display values and writes only to
 * the view groups whose bit, or the full-invalidate bit 0x10, is set. Every read and write of
 * mDirtyFlags synchronizes on the binding, so a setter and the start of a pass never interleave on
 * it.
 */
package com.fenvilin.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvilin.R;

public class CallingDfBindingImpl extends CallingDfBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expression to array slots 11 to 20; mapBindings
     * fills slots 0 to 10 from the other views, so every slot number must stay below the 21 passed
     * in the public constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.blurBg, 11);
        sViewsWithIds.put(R.id.anchorTopGuideline, 12);
        sViewsWithIds.put(R.id.user_grade_level, 13);
        sViewsWithIds.put(R.id.user_price, 14);
        sViewsWithIds.put(R.id.tvUserHint, 15);
        sViewsWithIds.put(R.id.ln, 16);
        sViewsWithIds.put(R.id.userTopGuideline, 17);
        sViewsWithIds.put(R.id.grade_level, 18);
        sViewsWithIds.put(R.id.priceHint, 19);
        sViewsWithIds.put(R.id.tvHint2, 20);
    }
    /**
     * Root ConstraintLayout taken from slot 0; the shown code uses it only to clear its tag.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CallingDfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Builds the 21-entry view array (slots 0 to 20) from the inflated root and the id table,
        // then hands it to the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private CallingDfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero as the count of observable local fields, which is why onFieldChange has
        // nothing to handle; each cast must match the view type found at that slot, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.fenvilin.showlive.videochat.ui.CircleImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.fenvilin.showlive.videochat.ui.CircleImageView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            );
        // Clears the tag on every view that executeBindings writes to, and on the root below,
        // before setRootTag attaches this binding to the root.
        this.userAvatar.setTag(null);
        this.userName.setTag(null);
        this.offlineView.setTag(null);
        this.callerAvatar.setTag(null);
        this.refuseButton.setTag(null);
        this.acceptButton.setTag(null);
        this.cancelButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userPrice.setTag(null);
        this.onlineView.setTag(null);
        this.callerName.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit, so the first pass fills every view group even when no
        // variable has been set.
        invalidateAll();
    }

@Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    /**
     * Routes a variable id to its typed setter: 1 to setQueryUser, 9 to setCallingDf, 12 to
     * setIsOnline and 3 to setCallBean. Any other id returns false and changes nothing, and a
     * value of the wrong type for a known id throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setQueryUser((com.ws.lib_websocket.module.bean.QueryUserD) variable);
        }
        else if (9 == variableId) {
            setCallingDf((com.fenvilin.showlive.videochat.fragment.CallingDF) variable);
        }
        else if (12 == variableId) {
            setIsOnline((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setCallBean((com.ws.lib_websocket.module.bean.CallBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQueryUser(com.ws.lib_websocket.module.bean.QueryUserD QueryUser) {
        this.mQueryUser = QueryUser;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setCallingDf(com.fenvilin.showlive.videochat.fragment.CallingDF CallingDf) {
        this.mCallingDf = CallingDf;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setIsOnline(java.lang.Boolean IsOnline) {
        this.mIsOnline = IsOnline;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setCallBean(com.ws.lib_websocket.module.bean.CallBean CallBean) {
        this.mCallBean = CallBean;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isOnline = this.mIsOnline;
        com.fenvilin.showlive.videochat.fragment.CallingDF callingDf = this.mCallingDf;
        com.ws.lib_websocket.module.bean.QueryUserD queryUser = this.mQueryUser;
        com.ws.lib_websocket.module.bean.CallBean callBean = this.mCallBean;

        java.lang.String callBeanDFromImgUrl = null;
        boolean isOnlineBoolean = false;
        com.fenvilin.showlive.videochat.commond.BindingCommand callingDfRefuseCommand = null;
        com.fenvilin.showlive.videochat.commond.BindingCommand callingDfAcceptCommand = null;
        java.lang.String queryUserUname = null;
        java.lang.String queryUserHeadImg = null;
        boolean isOnlineBoolean_N = false;
        int queryUserPrice = 0;
        java.lang.String queryUserPriceJavaLangString = null;
        java.lang.String callBeanDFromUname = null;
        com.fenvilin.showlive.videochat.commond.BindingCommand callingDfCancelCommand = null;

        // safeUnbox turns a null isOnline into false, so with no value set offlineView is shown
        // and onlineView hidden; the two views always get opposite visibility.
        if ((dirtyFlags & 0x11L) != 0) {
                // read isOnline
                isOnlineBoolean = ViewDataBinding.safeUnbox(isOnline);
                // read !isOnline
                isOnlineBoolean_N = ViewDataBinding.safeUnbox(!isOnlineBoolean);
        }
        if ((dirtyFlags & 0x12L) != 0) {


                // A null fragment leaves all three commands null, and bindClick still receives
                // that null for each button.
                if (callingDf != null) {
                    // read callingDf.acceptCommand
                    callingDfAcceptCommand = callingDf.acceptCommand;
                    // read callingDf.refuseCommand
                    callingDfRefuseCommand = callingDf.refuseCommand;
                    // read callingDf.cancelCommand
                    callingDfCancelCommand = callingDf.cancelCommand;

                }
        }
        if ((dirtyFlags & 0x14L) != 0) {

                // With no user, the name and image stay null while the price stays 0, so the price
                // text becomes "0"; a price of 120 becomes "120".
                if (queryUser != null) {
                    // read queryUser.price
                    queryUserPrice = queryUser.getPrice();
                    // read queryUser.uname
                    queryUserUname = queryUser.getUname();
                    // read queryUser.HeadImg
                    queryUserHeadImg = queryUser.getHeadImg();
                }


                // read ("") + (queryUser.price)
                queryUserPriceJavaLangString = ("") + (queryUserPrice);
        }
        if ((dirtyFlags & 0x18L) != 0) {



                // Any link in the chain callBean, D, from may be null; a null at any step leaves
                // both the caller avatar URL and the caller name null, and those nulls are still
                // written to the views.
                if (callBean != null) {
                    // read callBean.D
                    com.ws.lib_websocket.module.bean.CallBeanD callBeanD = callBean.getD();


                    if (callBeanD != null) {
                        // read callBean.D.from
                        com.ws.lib_websocket.module.bean.From callBeanDFrom = callBeanD.getFrom();


                        if (callBeanDFrom != null) {
                            // read callBean.D.from.HeadImg
                            callBeanDFromImgUrl = callBeanDFrom.getHeadImg();
                            // read callBean.D.from.uname
                            callBeanDFromUname = callBeanDFrom.getUname();
                        }
                    }
                }
        }
        // Writes happen only after all values are worked out, and each block runs only when its
        // mask matched, so views of unchanged variables keep what they already show.
        if ((dirtyFlags & 0x14L) != 0) {
            com.fenvilin.showlive.videochat.viewbinding.ViewBindAdapter.loadImage(this.userAvatar, queryUserHeadImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, queryUserUname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userPrice, queryUserPriceJavaLangString);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            com.fenvilin.showlive.videochat.viewbinding.ViewBindAdapter.bindClick(this.refuseButton, callingDfRefuseCommand, false);
            com.fenvilin.showlive.videochat.viewbinding.ViewBindAdapter.bindClick(this.acceptButton, callingDfAcceptCommand, false);
            com.fenvilin.showlive.videochat.viewbinding.ViewBindAdapter.bindClick(this.cancelButton, callingDfCancelCommand, false);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            com.fenvilin.showlive.videochat.viewbinding.ViewBindAdapter.setVisible(this.offlineView, isOnlineBoolean_N);
            com.fenvilin.showlive.videochat.viewbinding.ViewBindAdapter.setVisible(this.onlineView, isOnlineBoolean);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            com.fenvilin.showlive.videochat.viewbinding.ViewBindAdapter.loadImage(this.callerAvatar, callBeanDFromImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.callerName, callBeanDFromUname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isOnline
        flag 1 (0x2L): callingDf
        flag 2 (0x4L): queryUser
        flag 3 (0x8L): callBean
        flag 4 (0x10L): null
    flag mapping end*/
}
