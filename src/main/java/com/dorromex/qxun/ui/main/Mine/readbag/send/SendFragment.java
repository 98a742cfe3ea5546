package com.dorromex.qxun.ui.main.Mine.readbag.send;

import com.dorromex.qxun.ui.main.Mine.readbag.fargment.ChargeFragment;

/**
 * The red packets sent in a month, as ChargeFragment lists those received.
 */
public class SendFragment extends ChargeFragment {

    @Override
    protected String getType() {
        // Only the type differs. Layout, paging and month handling are inherited.
        return "2";
    }
}
