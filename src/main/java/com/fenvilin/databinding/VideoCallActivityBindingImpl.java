/*
 * Binds the video call screen's views to five variables: a queried user, a call record, a click
 * listener and two Boolean switches. Each of those setters stores its value, sets a bit in
 * mDirtyFlags under the object's lock, and asks for a rebind. executeBindings then takes and
 * clears the bits, derives the avatar URL, name, visibility and number text, and writes only the
 * views whose bits are set. Bit 0x10000, set by invalidateAll, is part of every view mask, so a
 * full invalidation refreshes every view. The included chat binding and any inflated stub bindings
 * are run after this binding's own views in each pass.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvilin.R;
import com.fenvilin.showlive.videochat.viewbinding.ViewBindAdapter;
import com.ws.lib_websocket.module.bean.CallBean;
import com.ws.lib_websocket.module.bean.CallBeanD;
import com.ws.lib_websocket.module.bean.From;
import com.ws.lib_websocket.module.bean.QueryUserBean;
import com.ws.lib_websocket.module.bean.QueryUserD;

public class VideoCallActivityBindingImpl extends VideoCallActivityBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 30 slots: indexes 0–10 are views tagged in the layout (0 is the root, 10 the included
        // chat view), and 11–29 come from the id table below.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        // The chat layout is included under the root at slot 0, and its binding object, not a
        // view, lands in bindings[10].
        sIncludes.setIncludes(0, new String[] {"zhibo_chatview_fragment"}, new int[] {10}, new int[] {R.layout.zhibo_chatview_fragment});
        // Maps each view id to its fixed slot in the bindings array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photoView, 11);
        sViewsWithIds.put(R.id.vsVideo, 12);
        sViewsWithIds.put(R.id.fl_video, 13);
        sViewsWithIds.put(R.id.topLine, 14);
        sViewsWithIds.put(R.id.infoContainer, 15);
        sViewsWithIds.put(R.id.levelView, 16);
        sViewsWithIds.put(R.id.tvFreeTimes, 17);
        sViewsWithIds.put(R.id.chronometer, 18);
        sViewsWithIds.put(R.id.tvPrice, 19);
        sViewsWithIds.put(R.id.guide_line, 20);
        sViewsWithIds.put(R.id.rel_lucky_message_video, 21);
        sViewsWithIds.put(R.id.bottomLayout, 22);
        sViewsWithIds.put(R.id.recycler_message, 23);
        sViewsWithIds.put(R.id.unread_message, 24);
        sViewsWithIds.put(R.id.fl_biggift_all, 25);
        sViewsWithIds.put(R.id.vs_gift_bi_note, 26);
        sViewsWithIds.put(R.id.vs_gift_bi_note_other, 27);
        sViewsWithIds.put(R.id.flBigGift, 28);
        sViewsWithIds.put(R.id.ivFirstRecharge, 29);
    }

    public VideoCallActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 30 must equal the IncludedLayouts size and exceed every index used; growing the layout
        // means raising both together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private VideoCallActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; field 0 is the included chat binding,
        // handled in onFieldChange. Arguments follow the superclass constructor's parameter order,
        // not slot order, so each cast must line up with its parameter.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.Chronometer) bindings[18]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (com.fenvilin.showlive.videochat.ui.PhotoView) bindings[11]
            , (com.fenvilin.showlive.videochat.ui.PublicMessageRecyclerView) bindings[23]
            , (android.widget.RelativeLayout) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (com.fenvilin.showlive.videochat.ui.VideoCallLayout) bindings[0]
            , new ViewStubProxy((android.view.ViewStub) bindings[26])
            , new ViewStubProxy((android.view.ViewStub) bindings[27])
            , (ZhiboChatviewFragmentBinding) bindings[10]
            , new ViewStubProxy((android.view.ViewStub) bindings[12])
            , (android.widget.ImageView) bindings[29]
            );
        // Clear the tags that mapBindings read to locate these views.
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThree.setTag(null);
        this.imageFour.setTag(null);
        this.imageFive.setTag(null);
        this.imageSix.setTag(null);
        this.imageSeven.setTag(null);
        this.textThree.setTag(null);
        this.textFour.setTag(null);
        this.videoCallLayout.setTag(null);
        // Each stub proxy is tied to this binding so that a binding created when its stub inflates
        // belongs to it; setContainedBinding registers the chat binding as a child.
        this.stubOne.setContainingBinding(this);
        this.stubTwo.setContainingBinding(this);
        setContainedBinding(chatView);
        this.stubThree.setContainingBinding(this);
        // Lets the binding be found again from its root view.
        setRootTag(root);
        // Marks everything dirty so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10000 alone is enough because every view mask tested
                // in executeBindings includes it.
                mDirtyFlags = 0x10000L;
        }
        // Cascades so the included chat view also rebinds fully.
        chatView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any bit set or the chat child has work of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (chatView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for an id this binding does not handle, so the caller can tell the value
        // was ignored; a wrong object type for a handled id throws ClassCastException at the cast.
        boolean variableSet = true;
        // The ids are the ones the setters pass to notifyPropertyChanged.
        if (5 == variableId) {
            setQueryUser((QueryUserBean) variable);
        }
        else if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (14 == variableId) {
            setIsAiCall((Boolean) variable);
        }
        else if (21 == variableId) {
            setShowControls((Boolean) variable);
        }
        else if (23 == variableId) {
            setCallBean((CallBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the chat binding; any other field id is reported as unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeZhiboChatview((ZhiboChatviewFragmentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeZhiboChatview(ZhiboChatviewFragmentBinding ZhiboChatview, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is in none of the masks tested in executeBindings, so this marks the
                    // binding pending without rewriting its own views; the chat binding still runs
                    // in the next pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setQueryUser(QueryUserBean QueryUser) {
        this.queryUser = QueryUser;
        synchronized(this) {
            // 0x8 is inside the 0x18048 mask, so a new queried user re-runs the choice of avatar
            // and name.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        // The rebind is scheduled rather than run here, so several setter calls in a row fold into
        // one pass.
        super.requestRebind();
    }
    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // 0x4000 is tested only in the 0x14000 mask, which reassigns the listener on seven
            // views.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setIsAiCall(Boolean FlagV) {
        this.flagR = FlagV;
        synchronized(this) {
            // 0x40 is in the 0x18048 mask: flipping it switches which source fills imageThree and
            // textFour.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setMicOn(Boolean FlagY) {
        // setMicOn, setCameraOn, setBeautyOn and setReverseOn each only store the value, with no
        // dirty bit and no rebind request.
        this.flagU = FlagY;
    }
    @Override
    public void setCameraOn(Boolean FlagA) {
        this.flagT = FlagA;
    }
    @Override
    public void setBeautyOn(Boolean FlagB) {
        this.flagV = FlagB;
    }
    @Override
    public void setShowControls(Boolean FlagC) {
        this.flagQ = FlagC;
        synchronized(this) {
            // 0x80 drives the 0x10080 mask, which sets the visibility of five views.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setReverseOn(Boolean FlagD) {
        this.flagS = FlagD;
    }
    @Override
    public void setCallBean(CallBean CallBean) {
        this.callBean = CallBean;
        synchronized(this) {
            // 0x8000 is in the 0x18048 mask, so a new call record refreshes the caller's avatar
            // and name.
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter that runs during this pass sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local so the whole pass works from one consistent set
        // of values.
        QueryUserBean queryUser = this.queryUser;
        Boolean flagV = this.flagR;
        Boolean flagC = this.flagQ;
        Integer intIntValue = this.intValue;
        View.OnClickListener clickListener = this.clickListener;
        CallBean callBean = this.callBean;
        String queryUserDHeadImg = null;
        String queryUserDUname = null;
        String callBeanDFromHeadImg = null;
        String callBeanDFromUname = null;
        String intToString = null;
        boolean flagVBoolean = false;
        boolean flagCBoolean = false;
        QueryUserD queryUserD = null;
        CallBeanD callBeanD = null;
        From callBeanDFrom = null;

        // Example: setCallBean alone leaves dirtyFlags at 0x8000; 0x8000 & 0x18048 is nonzero, and
        // with isAiCall false the bits 0xa0000 are added, so the caller's head image and name are
        // read below and the queried user is skipped.
        if ((dirtyFlags & 0x18048L) != 0) {
            // safeUnbox turns null into false, so an unset isAiCall takes the caller branch.
            flagVBoolean = safeUnbox(flagV);
            // 0x140000: show the queried user's data, 0xa0000: show the caller's data
            if(flagVBoolean) {
                    dirtyFlags |= 0x140000L;
            }
            else {
                    dirtyFlags |= 0xa0000L;
            }
        }
        if ((dirtyFlags & 0x10080L) != 0) {
            flagCBoolean = safeUnbox(flagC);
        }
        if ((dirtyFlags & 0x11000L) != 0) {
            // A null intValue counts as 0; for example 25 becomes "25" followed by the fixed
            // suffix.
            intToString = String.valueOf(safeUnbox(intIntValue)) + "\u55b5\u5e63";
        }
        if ((dirtyFlags & 0x140000L) != 0) {

                // Each link of the chain is null-checked, so a missing queryUser or D object
                // leaves both strings null, and null is passed on to the views.
                if (queryUser != null) {
                        queryUserD = queryUser.getD();
                }

                if(queryUserD != null) {
                        // Each field is fetched only when its own derived bit is set.
                        if ((dirtyFlags & 0x100000L) != 0) {
                                queryUserDHeadImg = queryUserD.getHeadImg();
                        }
                        if ((dirtyFlags & 0x40000L) != 0) {
                                queryUserDUname = queryUserD.getUname();
                        }
                }
        }
        if ((dirtyFlags & 0xa0000L) != 0) {

                // Same null-guarded chain for the caller: callBean, then D, then From.
                if (callBean != null) {
                        callBeanD = callBean.getD();
                }

                if(callBeanD != null) {
                        callBeanDFrom = callBeanD.getFrom();
                }

                if(callBeanDFrom != null) {
                        if ((dirtyFlags & 0x80000L) != 0) {
                                callBeanDFromHeadImg = callBeanDFrom.getHeadImg();
                        }
                        if ((dirtyFlags & 0x20000L) != 0) {
                                callBeanDFromUname = callBeanDFrom.getUname();
                        }
                }
        }
        if ((dirtyFlags & 0x18048L) != 0) {
            if(flagVBoolean) {
                    // In an AI call the queried user's values replace the caller's; otherwise the
                    // caller's values read above are kept.
                    callBeanDFromUname = queryUserDUname;
                    callBeanDFromHeadImg = queryUserDHeadImg;
            }
        }
        // The same listener goes to all seven views, so it has to tell them apart itself, for
        // example by view id.
        if ((dirtyFlags & 0x14000L) != 0) {
            this.imageOne.setOnClickListener(clickListener);
            this.imageTwo.setOnClickListener(clickListener);
            this.imageFour.setOnClickListener(clickListener);
            this.imageFive.setOnClickListener(clickListener);
            this.imageSix.setOnClickListener(clickListener);
            this.imageSeven.setOnClickListener(clickListener);
            this.firstRechargeButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x18048L) != 0) {
                // Image and name are always written together from the one source chosen above.
                ViewBindAdapter.loadImage(this.imageThree, callBeanDFromHeadImg);
                TextViewBindingAdapter.setText(this.textFour, callBeanDFromUname);
        }
        if ((dirtyFlags & 0x10080L) != 0) {
                // All five views follow the same unboxed flag, which is false when showControls is
                // null.
                ViewBindAdapter.setVisible(this.imageThree, flagCBoolean);
                ViewBindAdapter.setVisible(this.imageFour, flagCBoolean);
                ViewBindAdapter.setVisible(this.imageSix, flagCBoolean);
                ViewBindAdapter.setVisible(this.imageSeven, flagCBoolean);
                ViewBindAdapter.setVisible(this.textFour, flagCBoolean);
        }
        if ((dirtyFlags & 0x11000L) != 0) {
            TextViewBindingAdapter.setText(this.textThree, intToString);
        }
        // The chat binding always runs; a stub's binding exists only after the stub has inflated,
        // hence the null checks.
        executeBindingsOn(chatView);
        if (stubOne.getBinding() != null) {
            executeBindingsOn(stubOne.getBinding());
        }
        if (stubTwo.getBinding() != null) {
            executeBindingsOn(stubTwo.getBinding());
        }
        if (stubThree.getBinding() != null) {
            executeBindingsOn(stubThree.getBinding());
        }
    }
    /**
     * The initializer's value is replaced when the constructor body calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
