/*
 * Click handler for one purpose option row. It keeps the row's view holder, adapter and position
 * as they were when it was created. On a click it passes these, with the clicked view, to one of
 * two static adapter methods.
 */
package com.lansano.otpublishers.headless.cmp.ucp.ui.adapters;

import android.view.View;

public final class AdapterClickListener implements View.OnClickListener {

    public final byte actionType;
    public final UcpPurposesOptionsAdapter.OptionViewHolder holder;
    public final UcpPurposesOptionsAdapter adapter;
    public final int position;

    public AdapterClickListener(
            UcpPurposesOptionsAdapter.OptionViewHolder holderRef,
            UcpPurposesOptionsAdapter adapterRef,
            int pos,
            byte actionTypeRef
    ) {
        this.actionType = actionTypeRef;
        this.holder = holderRef;
        this.adapter = adapterRef;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        // actionType 0 routes to handleOptionClick; every other byte value goes to onSingleSelect.
        switch (actionType) {
            case 0:
                UcpPurposesOptionsAdapter.handleOptionClick(holder, adapter, position, v);
                break;
            default:
                UcpPurposesOptionsAdapter.onSingleSelect(holder, adapter, position, v);
                break;
        }
    }
}
