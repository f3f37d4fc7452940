/*
 * Lists the user's loan orders and offers a call to customer service. initData fetches the list
 * from the server. On success it either fills the RecyclerView through OrderListAdapter or shows
 * the empty placeholder, and tapping an order in status "6" or "7" opens PayAllAcivity. The title
 * bar's right icon opens a CallServiceDialog whose button runs callCustomerService. That method
 * dials directly once CALL_PHONE is held and otherwise asks for it through EasyPermissions,
 * relying on the annotation to run it again after a grant.
 */
package com.altevia.mfmoney.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.mine.OrderListBean;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.mfmoney.mine.order.OrderListAdapter;
import com.altevia.utils.RequestManager;
import com.altevia.utils.network.JsonUtils;
import com.altevia.utils.network.ResponseCallback;
import com.altevia.view.TitleBuilder;
import com.altevia.view.dialog.CallServiceDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 订单记录
 */

public class MyOrderListActivity extends AbsBaseActivity implements View.OnClickListener
        , EasyPermissions.PermissionCallbacks {
    @Bind(R.id.rv_bill)
    RecyclerView rvBill;
    private OrderListAdapter orderAdapter;
    @Bind(R.id.rl_empty)
    RelativeLayout rlEmpty;
    /**
     * Orders from the last successful response. The click handler indexes into it by adapter
     * position, so it must stay the same list the adapter was given.
     */
    private List<OrderListBean.ListBean> orders;
    /**
     * Created on the first tap of the title icon and reused afterwards.
     */
    private CallServiceDialog serviceDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.my_order_list_activity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        Map<String, Object> params = new HashMap<>();
        // Asks for the first page of at most 100 entries in one request; no further pages are
        // fetched.
        params.put("pageSize", "100");
        params.put("pageIndex", "1");
        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context, ApiUrls.orderListPath),
                params, new ResponseCallback(context) {
                    @Override
                    public void onSuccess(String json) {
                        OrderListBean orderListBean = JsonUtils.fromJson(json, OrderListBean.class);
                        orders = orderListBean.getList();
                        // A null or empty list shows the placeholder, and only a non-empty one
                        // sets up the RecyclerView. INVISIBLE hides the placeholder but keeps its
                        // layout space.
                        if (orders != null && orders.size() > 0) {
                            rlEmpty.setVisibility(View.INVISIBLE);
                            rvBill.setLayoutManager(new LinearLayoutManager(context));
                            orderAdapter = new OrderListAdapter(R.layout.item_my_bill_list, orders);
                            rvBill.setAdapter(orderAdapter);
                            rvBill.addOnItemTouchListener(new OnItemClickListener() {
                                @Override
                                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    OrderListBean.ListBean listBean = orders.get(position);
                                    // Only orders with status code "6" or "7" react to a tap;
                                    // other codes do nothing. The settlement screen is started
                                    // without extras.
                                    if (listBean.getStatusCode().equals("6") || listBean.getStatusCode().equals("7")) {
                                        Intent intent = new Intent(context, PayAllAcivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });
                        } else
                            rlEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        new TitleBuilder(this).withBackIcon().setMiddleTitleText("借款记录")
                .setRightIcon(R.mipmap.icon_kefu)
                .setRightIconListener(this);
    }

    @Override
    public void onClick(View v) {
        // Lazy creation keeps one dialog and one button listener for the screen's lifetime.
        if (serviceDialog == null) {
            serviceDialog = new CallServiceDialog(context);
            serviceDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callCustomerService();
                }
            });
        }
        serviceDialog.show();
    }

    /**
     * The annotation code must match the one passed to requestPermissions. EasyPermissions then
     * calls callCustomerService again once the user grants the permission.
     */
    @AfterPermissionGranted(1033)
    public void callCustomerService() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        // With CALL_PHONE granted, ACTION_CALL places the call straight away instead of opening
        // the dialer.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permission, do the thing!
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
            startActivity(intent);
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.tel_permission_alert),
                    1033, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result to EasyPermissions is what triggers the @AfterPermissionGranted
        // rerun and the callbacks below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing to do here, because a grant for code 1033 already reruns callCustomerService through
     * the annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * A denial is ignored, so the tap simply ends without a call.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
