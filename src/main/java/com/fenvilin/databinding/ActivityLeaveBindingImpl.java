/*
 * Binds leave data and an online flag to the leave layout, tracking changed inputs in a bit mask
 * and applying only the matching updates on the next rebind. The leaveData and isOnline setters
 * store the value, set their dirty bit and request a rebind. executeBindings then snapshots and
 * clears the mask, reads three counts and one of two names from the data, and pushes text and
 * visibility to the views. The isAnchor and isMuted setters only store their values. Setters and
 * executeBindings touch mDirtyFlags only inside synchronized(this), so a setter on one thread and
 * a rebind on another see a consistent mask.
 */
package com.fenvilin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.R;
import com.fenvilin.showlive.videochat.ui.PhotoView;
import com.fenvilin.showlive.videochat.viewbinding.ViewBindAdapter;
import com.ws.chatting.ui.videochat.leave.LeaveData;
import com.ws.lib_websocket.module.bean.CallBean;
import com.ws.lib_websocket.module.bean.CallBeanD;
import com.ws.lib_websocket.module.bean.From;
import com.ws.lib_websocket.module.bean.QueryUserBean;
import com.ws.lib_websocket.module.bean.QueryUserD;

public class ActivityLeaveBindingImpl extends ActivityLeaveBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots for views found by id; the slots missing here (0 to 6) belong to
     * views that carry bound expressions and are located through their binding tags, which the
     * constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.RecyclerView, 13);
        sViewsWithIds.put(R.id.blurBg, 7);
        sViewsWithIds.put(R.id.call_end, 8);
        sViewsWithIds.put(R.id.center_guide_line, 14);
        sViewsWithIds.put(R.id.duringTime, 12);
        sViewsWithIds.put(R.id.left_guide_line, 18);
        sViewsWithIds.put(R.id.right_guide_line, 19);
        sViewsWithIds.put(R.id.tvOld, 10);
        sViewsWithIds.put(R.id.tvGiftHint, 16);
        sViewsWithIds.put(R.id.tvTimeHint, 15);
        sViewsWithIds.put(R.id.btn_leave, 17);
        sViewsWithIds.put(R.id.user_head, 9);
        sViewsWithIds.put(R.id.user_grade_level, 11);
        sViewsWithIds.put(R.id.tv_time, 20);
        sViewsWithIds.put(R.id.tv_user_grade, 21);
    }
    // views
    private final ConstraintLayout mboundView4;

    public ActivityLeaveBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A size of 22 covers slots 0 to 21. 21 is the highest slot, used by tv_user_grade.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type in the superclass parameter order. For example, slot 2
     * becomes llButtom, and slot 4, which has no public field, is kept privately as mboundView4. A
     * layout view of another type would fail the cast with a ClassCastException. Passing 0 local
     * fields means no observable objects are watched.
     */
    private ActivityLeaveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[13]
            , (ConstraintLayout) bindings[0]
            , (PhotoView) bindings[7]
            , (TextView) bindings[17]
            , (TextView) bindings[8]
            , (Guideline) bindings[14]
            , (TextView) bindings[12]
            , (Guideline) bindings[18]
            , (LinearLayout) bindings[2]
            , (Guideline) bindings[19]
            , (TextView) bindings[3]
            , (TextView) bindings[16]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[15]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (ImageView) bindings[11]
            , (ImageView) bindings[9]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            );
        // Each view located through a binding tag has that tag cleared once it is stored;
        // setRootTag then records this binding on the root.
        this.activityLeave.setTag(null);
        this.llButtom.setTag(null);
        this.mboundView4 = (ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.tvColTime.setTag(null);
        this.tvGiftEarn.setTag(null);
        this.tvGradeDes.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Marks everything dirty as the last constructor step, so the first executeBindings writes
        // every bound view even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 alone matches every mask tested in executeBindings
                // (0x11, 0x15, 0x14), so a full rebind follows. The 0x20 or 0x40 branch bit is
                // added there from isOnline.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones starting value that the constructor's
            // invalidateAll replaces with 0x10.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids are the ones passed to notifyPropertyChanged by the setters
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids other than 8 and 13 return false, and that includes any id for isAnchor or isMuted,
        // since they have no case here.
        if (8 == variableId) {
            setLeaveData((LeaveData) variable);
        }
        else if (13 == variableId) {
            setIsOnline((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLeaveData(LeaveData LeaveData) {
        // The field is written before the bit is set, so the rebind that follows reads the new
        // object. Bit 0x1 drives the three count texts and, through the 0x15 mask, the name.
        this.mLeaveData = LeaveData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setIsOnline(Boolean IsOnline) {
        // Bit 0x4 feeds both the name (0x15) and the visibility step (0x14), and its value picks
        // which of the two name chains is read.
        this.mIsOnline = IsOnline;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setIsAnchor(Boolean IsAnchor) {
        // Stores only: no dirty bit is set and no rebind is requested, so getIsAnchor returns the
        // value but no view update follows from this call.
        this.mIsAnchor = IsAnchor;
    }
    @Override
    public void setIsMuted(Boolean IsMuted) {
        // Like isAnchor, executeBindings never reads this field.
        this.mIsMuted = IsMuted;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero observable fields, so no field change is ever reported
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the mask under the lock lets a setter that runs during this pass
        // set fresh bits for a later rebind. The rest of the method works only on the local copy
        // and on local reads of mLeaveData and mIsOnline.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CallBean leaveDataGetUserDataJavaLangObjectNull = null;
        LeaveData leaveData = mLeaveData;
        Boolean isOnline = mIsOnline;

        String userDName = null;
        boolean isOnlineValue = false;
        Integer leaveDataSpendCost = null;
        CallBeanD leaveDataGetUserDataGetD = null;
        boolean notIsOnline = false;
        From userDataGetDGetFrom = null;
        Integer leaveDataGiftReceive = null;
        String tvColTimeLeaveDataSpendCostJavaLangObjectNull = null;
        String anchorDName = null;
        Integer leaveDataTimeReceive = null;
        String tvGiftEarnLeaveDataGiftReceiveJavaLangObjectNull = null;
        String tvGradeDesLeaveDataTimeReceiveJavaLangObjectNull = null;
        QueryUserBean leaveDataGetAnchorDataJavaLangObjectNull = null;
        QueryUserD leaveDataGetAnchorDataGetDJavaLangObjectNull = null;
        String tvNameText = null;

        // Runs on a new leaveData or a full invalidate. With leaveData or a count null, string
        // concatenation yields the text "null". With spendCost 120, tvColTime gets "120".
        if ((dirtyFlags & 0x11L) != 0) {

            if (leaveData != null) {
                // read leaveData.spendCost
                leaveDataSpendCost = leaveData.getSpendCost();
                // read leaveData.giftReceive
                leaveDataGiftReceive = leaveData.getGiftReceive();
                // read leaveData.timeReceive
                leaveDataTimeReceive = leaveData.getTimeReceive();
            }


            // read ("") + (leaveData.spendCost)
            tvColTimeLeaveDataSpendCostJavaLangObjectNull = ("") + (leaveDataSpendCost);
            // read ("") + (leaveData.giftReceive)
            tvGiftEarnLeaveDataGiftReceiveJavaLangObjectNull = ("") + (leaveDataGiftReceive);
            // read ("") + (leaveData.timeReceive)
            tvGradeDesLeaveDataTimeReceiveJavaLangObjectNull = ("") + (leaveDataTimeReceive);
        }
        // safeUnbox turns a null isOnline into false, so an unset flag takes the offline path. The
        // choice is recorded as 0x40 (online) or 0x20 (offline) in the local mask only, which
        // steers the name lookup below.
        if ((dirtyFlags & 0x15L) != 0) {

            // read IsOnline
            isOnlineValue = safeUnbox(isOnline);
            if(isOnlineValue) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
            // The negation is computed only when isOnline changed or a full invalidate is pending,
            // because only then does the visibility step run.
            if((dirtyFlags & 0x14L) != 0) {
                // read !IsOnline
                notIsOnline = safeUnbox(!isOnlineValue);
            }
        }
        // Bits 0x20 and 0x40 come only from the step above, which sets exactly one, so a single
        // name chain is read. Each link yields null if the one before it is null, and tvName then
        // receives null text.
        if ((dirtyFlags & 0x60L) != 0) {
            // Offline path: the name comes from leaveData.anchorData.d.uname.
            if ((dirtyFlags & 0x20L) != 0) {
                if (leaveData != null) {
                    // read leaveData.anchorData
                    leaveDataGetAnchorDataJavaLangObjectNull = leaveData.getAnchorData();
                }
                // read leaveData.anchorData.d
                leaveDataGetAnchorDataGetDJavaLangObjectNull = (leaveDataGetAnchorDataJavaLangObjectNull) != null ? leaveDataGetAnchorDataJavaLangObjectNull.getD() : null;
                // read leaveData.anchorData.d.uname
                anchorDName = (leaveDataGetAnchorDataGetDJavaLangObjectNull) != null ? leaveDataGetAnchorDataGetDJavaLangObjectNull.getUname() : null;
            }
            // Online path: the name comes from leaveData.userData.d.from.uname.
            if ((dirtyFlags & 0x40L) != 0) {
                if (leaveData != null) {
                    // read leaveData.userData
                    leaveDataGetUserDataJavaLangObjectNull = leaveData.getUserData();
                }
                // read leaveData.userData.d
                leaveDataGetUserDataGetD = (leaveDataGetUserDataJavaLangObjectNull) != null ? leaveDataGetUserDataJavaLangObjectNull.getD() : null;
                // read leaveData.userData.d.from
                userDataGetDGetFrom = (leaveDataGetUserDataGetD) != null ? leaveDataGetUserDataGetD.getFrom() : null;
                // read leaveData.userData.d.from.uname
                userDName = (userDataGetDGetFrom) != null ? userDataGetDGetFrom.getUname() : null;
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Example: isOnline true with a userData name "A" gives tvName "A"; false or null uses
            // the anchor name instead.
            tvNameText = (isOnlineValue) ? userDName : anchorDName;
        }
        // Keyed to 0x14, not 0x15, so a change to leaveData alone leaves visibility untouched.
        // llButtom receives the negated flag and mboundView4 the flag itself, so the two always
        // get opposite values.
        if ((dirtyFlags & 0x14L) != 0) {
            ViewBindAdapter.setVisible(this.llButtom, notIsOnline);
            ViewBindAdapter.setVisible(this.mboundView4, isOnlineValue);
        }
        // Uses the same mask as the block that built these strings, so their still-null initial
        // locals are never written to the views.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.tvColTime, tvColTimeLeaveDataSpendCostJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.tvGiftEarn, tvGiftEarnLeaveDataGiftReceiveJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.tvGradeDes, tvGradeDesLeaveDataTimeReceiveJavaLangObjectNull);
        }
        // Uses the same mask as the name computation, so tvName refreshes on either a new
        // leaveData or a new isOnline.
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, tvNameText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): leaveData
        flag 2 (0x4L): isOnline
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): isOnline is false
        flag 6 (0x40L): isOnline is true
    flag mapping end*/
}
