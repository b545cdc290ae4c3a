/*
 * Lists requested Android permissions in a RecyclerView, one row per array entry, and fills each
 * row's name and description from string resources. onCreateViewHolder inflates
 * item_permission_request into a PermissionViewHolder. onBindViewHolder then picks the text by
 * matching the permission name against six known permissions.
 */
package com.brirovio.sina.dr.lib.permission;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.sina.libcommon.R;

public class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These six permission names are the switch labels in onBindViewHolder; a new row type needs a
     * field here and a matching case.
     */
    public final String phonePermission = Manifest.permission.READ_PHONE_STATE;
    public final String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public final String recordAudioPermission = Manifest.permission.RECORD_AUDIO;
    public final String cameraPermission = Manifest.permission.CAMERA;
    public final String contactsPermission = Manifest.permission.READ_CONTACTS;
    public final String locationPermission = Manifest.permission.ACCESS_COARSE_LOCATION;

    private String[] permissions;

    /**
     * Keeps the name and description TextViews of one inflated row, so binding does not search the
     * layout again.
     */
    class PermissionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView descView;

        public PermissionViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_permission_name);
            descView = (TextView) itemView.findViewById(R.id.tv_permission_des);
        }
    }

    /**
     * The array is used as given and must be non-null, since getItemCount reads its length
     * directly.
     */
    public PermissionAdapter(String[] permissions) {
        this.permissions = permissions;
    }

    @Override
    public int getItemCount() {
        // Duplicates are not merged: an array that holds CAMERA twice shows two camera rows.
        return permissions.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (permissions != null && permissions.length > 0) {
            // The cast holds because onCreateViewHolder only creates PermissionViewHolder rows.
            PermissionViewHolder viewHolder = (PermissionViewHolder) holder;
            // A permission outside the six cases sets no text, so the row keeps the layout's
            // default text or whatever a recycled row showed before.
            switch (permissions[position]) {
                case phonePermission:
                    viewHolder.nameView.setText(R.string.permission_name_phone);
                    viewHolder.descView.setText(R.string.permission_name_phone_des);
                    break;
                case storagePermission:
                    viewHolder.nameView.setText(R.string.permission_name_storage);
                    viewHolder.descView.setText(R.string.permission_name_storage_des);
                    break;
                case recordAudioPermission:
                    viewHolder.nameView.setText(R.string.permission_name_record);
                    viewHolder.descView.setText(R.string.permission_name_record_des);
                    break;
                case cameraPermission:
                    viewHolder.nameView.setText(R.string.permission_name_camera);
                    viewHolder.descView.setText(R.string.permission_name_camera_des);
                    break;
                case contactsPermission:
                    viewHolder.nameView.setText(R.string.permission_name_contacts);
                    viewHolder.descView.setText(R.string.permission_name_contacts_des);
                    break;
                case locationPermission:
                    viewHolder.nameView.setText(R.string.permission_name_location);
                    viewHolder.descView.setText(R.string.permission_name_location_des);
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission_request, parent, false);
        return new PermissionViewHolder(view);
    }
}
