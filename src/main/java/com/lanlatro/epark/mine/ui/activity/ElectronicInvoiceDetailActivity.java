/*
 * Shows the details of one electronic invoice and lets the user open its PDF. initView creates the
 * presenter, initListener reads the "invoiceid" extra and registers on the bus, and initEvent sets
 * the title and asks the presenter to load the detail, which comes back through showInvoiceDetail.
 * That callback stores the entity and fills the views. A tap on the PDF text first goes through a
 * storage permission request; once granted, downloadPdf opens the file directly if the downloader
 * returned an existing file. A path that arrives later under RX_PDF_DOWNED_TAG is opened by
 * onPdfDowned.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.mine.contract.InvoiceDetailContract;
import com.lanlatro.epark.mine.model.InvoiceDetailApi;
import com.lanlatro.epark.mine.entity.ResInvoiceDetailEntity;
import com.lanlatro.epark.mine.presenter.InvoiceDetailPresenter;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.download.PdfDownloader;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * 电子发票详情
 */
@RuntimePermissions
public class ElectronicInvoiceDetailActivity extends BasisActivity<InvoiceDetailPresenter> implements View.OnClickListener, InvoiceDetailContract.InvoiceDetailView {
    /**
     * Bus tag that onPdfDowned listens on; the payload is a file path, and an empty string is
     * treated as a failed download.
     */
    public static final String RX_PDF_DOWNED_TAG = "RX_PDF_DOWNED";
    @BindView(R.id.btn_invoice_detail_state)
    Button btnDetailState;
    @BindView(R.id.rl_invoiced_view)
    RelativeLayout rlInvoicedView;
    @BindView(R.id.tx_invoice_detail_pdf)
    TextView txPdf;
    @BindView(R.id.tx_invoice_detail_email)
    TextView txDetailEmail;
    @BindView(R.id.tx_invoice_detail_time)
    TextView txDetailTime;
    @BindView(R.id.tx_invoice_detail_company)
    TextView txDetailCompany;
    @BindView(R.id.tx_invoice_detail_content)
    TextView txDetailContent;
    @BindView(R.id.tx_invoice_detail_price)
    TextView txDetailPrice;
    @BindView(R.id.tx_invoice_detail_apply_time)
    TextView txDetailApplyTime;
    @BindView(R.id.tx_invoice_input_tips)
    TextView invoice_input_tips;
    @BindView(R.id.ll_detail_company_code)
    View ll_detail_company_code;
    @BindView(R.id.tx_invoice_detail_code)
    TextView tx_invoice_detail_code;

    private String invoiceId;
    /**
     * Null until the presenter delivers a result, so a PDF tap before then makes downloadPdf do
     * nothing.
     */
    private ResInvoiceDetailEntity invoiceDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_electronic_invoice_detail;
    }

    @Override
    public void initView() {
        // initEvent calls presenter.loadInvoiceDetail, so the presenter has to be built before
        // that.
        presenter=new InvoiceDetailPresenter(this,this,new InvoiceDetailApi());
    }

    @Override
    protected void initListener() {
        // Null if the extra is absent; downloadPdf then skips the download because the id is
        // empty.
        invoiceId = getIntent().getStringExtra("invoiceid");
        // Needed for onPdfDowned to receive RX_PDF_DOWNED_TAG messages.
        registerRxBus();
    }

    @Override
    public void initEvent() {
        TitleBarUtil.setupTitleBar("发票详情 ", this, this);
        initViews();
        presenter.loadInvoiceDetail(invoiceId);
        txPdf.setOnClickListener(this);
    }

    private void initViews() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tx_invoice_detail_pdf:
                // The download is not started here: the helper asks for storage permissions and
                // calls initHelper only once they are granted.
                InvoiceDetailPermissionHelper.requestStoragePermission(this);
                break;
        }
    }


    @Override
    public void showInvoiceDetail(ResInvoiceDetailEntity result) {
        invoiceDetail = result;
        // If data is null, nothing is updated and the views keep their layout defaults.
        if (result.data != null) {
            btnDetailState.setVisibility(View.VISIBLE);
            // The state button is enabled only for invoiced entries, and the time and PDF row are
            // shown only then.
            btnDetailState.setEnabled(result.data.isInvoiced());
            btnDetailState.setText(result.data.invoicestatename);
            if (result.data.isInvoiced()) {
                rlInvoicedView.setVisibility(View.VISIBLE);
                txDetailTime.setText(result.data.suretime);
                txPdf.setOnClickListener(this);
            } else {
                rlInvoicedView.setVisibility(View.GONE);
            }
            txDetailEmail.setText(result.data.email);
            txDetailCompany.setText(result.data.title);
            txDetailContent.setText(result.data.content);
            txDetailPrice.setText(MoneyUtils.format(result.data.amount).concat("元"));
            txDetailApplyTime.setText(result.data.applytime);
            //统一社会信用代码
            if (!TextUtils.isEmpty(result.data.taxpayernum)) {
                ll_detail_company_code.setVisibility(View.VISIBLE);
                tx_invoice_detail_code.setText(result.data.taxpayernum);
            } else {
                ll_detail_company_code.setVisibility(View.GONE);
            }
            //月卡用户
            if (result.isMonthUser()) {
                Drawable drawable = getResources().getDrawable(R.drawable.pub_monthcard);
                // setCompoundDrawables draws nothing without bounds, so they are set from the
                // drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                invoice_input_tips.setCompoundDrawables(null, null, drawable, null);
            } else {
                // Clears any icon from an earlier result, so a reload for a user who is not a
                // month-card user drops it.
                invoice_input_tips.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    private void downloadPdf() {
        // All four checks must pass; an invoice with no PDF url yet is silently ignored.
        if (!TextUtils.isEmpty(invoiceId) && invoiceDetail != null && invoiceDetail.data != null
                && !TextUtils.isEmpty(invoiceDetail.data.url)) {
            String url = invoiceDetail.data.url;
            PdfDownloader pdf = new PdfDownloader(invoiceId, url);
            // The result may be null or not yet on disk, in which case nothing is opened here.
            File file = pdf.download(this, this);
            if (file != null && file.exists()) {
                openPdf(file);
            }
        }
    }

    @RxBusReact(clazz = String.class, tag = RX_PDF_DOWNED_TAG)
    public void onPdfDowned(String res) {
        // Called for success and failure alike, so the loading state always ends.
        hideLoading();
        if (!TextUtils.isEmpty(res)) {
            openPdf(new File(res));
        } else {
            showError("下载失败");
        }
    }


    public void openPdf(File file) {
        if (file != null && file.exists()) {
            Intent intent = createPdfIntent(file);
            startActivity(intent);
        }
    }

    /**
     * Builds a view intent typed application/pdf for a file Uri and wraps it in a chooser titled
     * "Open File", so the user picks the viewer app.
     */
    public Intent createPdfIntent(File file) {
        //显示PDF文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/pdf");
        Intent pdfIntent = Intent.createChooser(intent, "Open File");
        return pdfIntent;
    }


    /**
     * Both storage permissions must be granted before this runs; the helper calls it after the
     * grant.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void initHelper() {
        ToastUtil.show("permi---getPermission");
        //获取权限后操作,下载PDF文件
        downloadPdf();
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showStorageRationale(final PermissionRequest request) {
        ToastUtil.show("permi---showRationaleForCallPhone");
        // Proceeds at once, so the system permission dialog appears right after the toast.
        request.proceed();
    }

    //只是拒绝了该权限
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStorageDenied() {
        // Only shows a toast; the PDF is not downloaded.
        ToastUtil.show("permishow--showDeniedForCallPhone");

    }

    //拒绝了该权限，并勾选不再提醒
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStorageNeverAskAgain() {
        // Only shows a toast; the PDF stays unavailable until permission is granted in system
        // settings.
        ToastUtil.show("permi---showNeverAskForPhoneCall");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to the helper, which then calls initHelper or one of the denial
        // callbacks.
        InvoiceDetailPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }
}
