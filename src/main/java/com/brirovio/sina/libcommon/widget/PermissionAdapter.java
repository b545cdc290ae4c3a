/*
 * Binds one RecyclerView row per permission string. Each row gets an icon, a name and a
 * description chosen by the permission, plus a switch that reflects whether the permission is
 * currently held. A held permission shows a checked, disabled switch. A missing one gets a
 * listener that, when the user turns the switch on, requests that single permission through
 * AndPermission and moves the switch to match the result. The permission string travels from bind
 * time to the listener as the switch's tag, and request code 2021 links the request to its
 * callbacks.
 */
package com.brirovio.sina.libcommon.widget;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Instance fields initialized with constant expressions are compile-time constants, so
     * onBindViewHolder can use them as switch case labels.
     */
    public final String phonePermission = Manifest.permission.READ_PHONE_STATE;
    public final String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public final String audioPermission = Manifest.permission.RECORD_AUDIO;
    public final String cameraPermission = Manifest.permission.CAMERA;
    public final String locationPermission = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Row order and count come straight from this array.
     */
    private String[] permissions;

    public PermissionAdapter(@NonNull String[] permissions) {
        this.permissions = permissions;
    }

    @Override
    public int getItemCount() {
        return permissions.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Guards the indexing below against a missing or empty array.
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        PermissionViewHolder permissionViewHolder = (PermissionViewHolder) holder;
        switch (permissions[position]) {
            case phonePermission:
                permissionViewHolder.icon.setBackgroundResource(R.drawable.icon_permission_phone);
                permissionViewHolder.name.setText(R.string.permission_name_phone);
                permissionViewHolder.description.setText(R.string.permission_name_phone_des);
                break;
            case storagePermission:
                permissionViewHolder.icon.setBackgroundResource(R.drawable.icon_permission_storage);
                permissionViewHolder.name.setText(R.string.permission_name_storage);
                permissionViewHolder.description.setText(R.string.permission_name_storage_des);
                break;
            case audioPermission:
                permissionViewHolder.icon.setBackgroundResource(R.drawable.icon_permission_microphone);
                permissionViewHolder.name.setText(R.string.permission_name_record);
                permissionViewHolder.description.setText(R.string.permission_name_record_des);
                break;
            case cameraPermission:
                permissionViewHolder.icon.setBackgroundResource(R.drawable.icon_permission_camera);
                permissionViewHolder.name.setText(R.string.permission_name_camera);
                permissionViewHolder.description.setText(R.string.permission_name_camera_des);
                break;
            case locationPermission:
            // Fine and coarse location share one row appearance.
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                permissionViewHolder.icon.setBackgroundResource(R.drawable.icon_permission_location);
                permissionViewHolder.name.setText(R.string.permission_name_location);
                permissionViewHolder.description.setText(R.string.permission_live_location);
                break;
        }
        // The listener reads the permission back from this tag when the switch is toggled.
        permissionViewHolder.switchButton.setTag(permissions[position]);
        boolean isHad = AndPermission.hasPermission(holder.itemView.getContext(), permissions[position]);
        permissionViewHolder.switchButton.setBackColorRes(isHad ? R.color.title : R.color.gray);
        // Holders are recycled, so the old listener must go first; otherwise setChecked below
        // could fire a listener bound for a previous row and start a request for it.
        permissionViewHolder.switchButton.setOnCheckedChangeListener(null);
        // A recycled holder may have been disabled by the else branch for a held permission, so it
        // is re-enabled before its new state is decided.
        permissionViewHolder.switchButton.setEnabled(true);
        permissionViewHolder.switchButton.setChecked(isHad);
        // Only missing permissions get a listener; a held permission cannot be revoked from here,
        // so its switch is disabled instead.
        if (!isHad) {
            permissionViewHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    final SwitchButton switchButton = (SwitchButton) buttonView;
                    // The track color follows the switch at once; turning the switch off does
                    // nothing more.
                    switchButton.setBackColorRes(isChecked ? R.color.title : R.color.gray);
                    if (!isChecked) {
                        return;
                    }
                    try {
                        String permission = (String) buttonView.getTag();
                        // The rationale callback resumes the request immediately, so no
                        // explanation is shown before the system prompt.
                        AndPermission.with(buttonView.getContext()).permission(permission).rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                // 2021 matches the value passed to requestCode(2021). Callbacks carrying any
                                // other value are ignored.
                                if (requestCode == 2021) {
                                    rationale.resume();
                                }
                            }
                        }).requestCode(2021).callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                if (requestCode == 2021) {
                                    switchButton.setBackColorRes(R.color.title);
                                    // Confirms the on state and title color once the permission is
                                    // granted.
                                    switchButton.setChecked(true);
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                if (requestCode == 2021) {
                                    for (String s : deniedPermissions) {
                                        // Only camera and microphone denials show the settings tip
                                        // toast, matched without regard to case.
                                        if (s.compareToIgnoreCase(Manifest.permission.CAMERA) == 0 || s.compareToIgnoreCase(Manifest.permission.RECORD_AUDIO) == 0) {
                                            LiveUIUtils.showResToast(switchButton.getContext(), R.string.permission_setting_tip);
                                        }
                                    }
                                    switchButton.setBackColorRes(R.color.gray);
                                    // If this re-enters the listener with isChecked false, that
                                    // path only recolors and returns, so no new request starts.
                                    switchButton.setChecked(false);
                                }
                            }
                        }).start();

                    } catch (Exception ex) {
                        //ignore
                    }
                }
            });
        } else {
            permissionViewHolder.switchButton.setEnabled(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission_request, parent, false);
        return new PermissionViewHolder(view);
    }

    /**
     * Holds the four row views, looked up once per inflated layout.
     */
    class PermissionViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView description;
        public SwitchButton switchButton;

        public PermissionViewHolder(@NonNull View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_permission_icon);
            this.name = itemView.findViewById(R.id.tv_permission_name);
            this.description = itemView.findViewById(R.id.tv_permission_des);
            this.switchButton = itemView.findViewById(R.id.switch_btn);
        }
    }

}
