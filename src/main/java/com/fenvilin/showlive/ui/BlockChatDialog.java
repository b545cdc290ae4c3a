/*
 * Shows a confirm or cancel dialog that blocks or unblocks chat from one user. The block state is
 * read once from BlockManager in the constructor, and it decides both the prompt text and which
 * action confirm takes. onConfirm and onCancel are the public entry points for the two buttons. On
 * a successful change a toast is shown and the optional listener gets the new state, then the
 * dialog closes.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.manager.BlockManager;
import com.brirovio.compatlibrary.utils.ToastUtil;
import com.brirovio.sina.dr.mvpbase.baseImpl.BaseDialog;

public class BlockChatDialog extends BaseDialog {
    private final String userId;
    private final OnBlockListener listener;
    /**
     * Captured once at construction and never updated, so it fixes the prompt and the action for
     * this dialog's lifetime.
     */
    private final boolean blocked;

    public interface OnBlockListener {
        /**
         * blockState is 1 after a block was added and 2 after one was removed.
         */
        void onBlockChanged(int blockState);
    }

    public BlockChatDialog(@NonNull Context context, String userId, OnBlockListener listener) {
        super(context, R.style.dialog);
        // The layout must be set before initView so that findViewById there can find tvContent,
        // tvConfirm and tvCancel.
        setContentView(R.layout.block_chat_dialog);
        this.userId = userId;
        this.listener = listener;
        blocked = BlockManager.get().findBlock(userId);
        initView();
    }

    private void toggleBlock(View v) {
        if (blocked) {
            if (BlockManager.get().removeBlock(userId, getContext())) {
                ToastUtil.showShortToast(getContext(), getContext().getString(R.string.remove_block_chat_success));
                // When the manager call returns false, no toast is shown and the listener is not
                // told.
                if (listener != null) listener.onBlockChanged(2);
            }
        } else {
            if (BlockManager.get().addBlock(userId, getContext())) {
                ToastUtil.showShortToast(getContext(), getContext().getString(R.string.block_chat_success));
                if (listener != null) listener.onBlockChanged(1);
            }
        }
        // Runs whether or not the change succeeded.
        dismiss();
    }

    private void dismissDialog(View v) {
        dismiss();
    }

    private void initView() {
        TextView tvContent = findViewById(R.id.tvContent);
        tvContent.setText(getContext().getString(blocked ? R.string.remove_block : R.string.block_chat_content));
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        TextView tvCancel = findViewById(R.id.tvCancel);
        tvConfirm.setOnClickListener(new BlockChatClickListener(this));
        tvCancel.setOnClickListener(new BlockChatSecondClickListener(this));
    }

    public void onConfirm(View v) {
        this.toggleBlock(v);
    }

    public void onCancel(View v) {
        this.dismissDialog(v);
    }
}
