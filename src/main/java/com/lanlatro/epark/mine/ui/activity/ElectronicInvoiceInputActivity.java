/*
 * Collects the invoice title, email and, for company invoices, a tax code for the selected parking
 * payments, then submits an invoice request through the presenter after a confirmation dialog.
 * initHelper depends on initListener having already read the passed entry list and any cached
 * earlier input into invoiceData and savedInvoice. Every text change and every invoice-type switch
 * re-runs validateInput, which enables the submit button only when the form is complete.
 * Confirming caches the current input under the same key, so the next visit starts prefilled.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanlatro.epark.mine.contract.InvoiceApplyContract;
import com.lanlatro.epark.mine.model.InvoiceApplyApi;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.mine.entity.ResInvoiceApply;
import com.lanlatro.epark.mine.entity.ResInvoiceSave;
import com.lanlatro.epark.mine.presenter.InvoiceApplyPresenter;
import com.lanlatro.epark.mine.ui.dialog.InvoiceSecConfirmDialog;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.SimpleTextWatcher;

import storage.cache.disk.rx.BinaryCacheStore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Function: 信息填写界面
 */
public class ElectronicInvoiceInputActivity
        extends BasisActivity<InvoiceApplyPresenter>
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, InvoiceApplyContract.InvoiceApplyView {
    @BindView(R.id.rg_invoice_input)
    RadioGroup radioGroup;
    @BindView(R.id.et_invoice_company)
    EditText etInvoiceCompany;
    @BindView(R.id.et_invoice_content)
    EditText etInvoiceContent;
    @BindView(R.id.et_invoice_price)
    EditText etInvoicePrice;
    @BindView(R.id.et_invoice_email)
    EditText etInvoiceEmail;
    //企业识别号
    @BindView(R.id.et_invoice_code)
    EditText etInvoiceCode;
    @BindView(R.id.ll_invoice_code)
    View llInvoiceCode;
    @BindView(R.id.tx_invoice_title_tips)
    TextView txTitleTips;
    @BindView(R.id.btn_invoice_input)
    Button btnInput;
    //开票详情
    private ResBaseList<ResElectronicInvoiceEntity> invoiceData;
    //月卡停车区域id
    private String cantonId;
    /**
     * Set together with cantonId from a month-group entry. If there are several such entries, the
     * last one wins. Both stay null when there is none.
     */
    private String cantonName;
    //开票总金额
    private BigDecimal totalAmount;
    //输入缓存的key
    private final String cacheKey = "CACKE_USER_INVOICE_INFO";
    /**
     * Earlier input read from the disk cache. It stays null when nothing was cached, so the form
     * then starts empty with the button disabled.
     */
    private ResInvoiceSave savedInvoice;

    //个人类型的开票
    private int typePerson = 1;
    //企业类型的开票
    private int typeCompany = 2;
    //当前开票类型
    private int invoiceType = typeCompany;
    //两次确认开票
    private InvoiceSecConfirmDialog confirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_electronic_invoice_input;
    }

    @Override
    public void initView() {
        // Created here because submitInvoice sends the request through this presenter.
        presenter = new InvoiceApplyPresenter(this, this, new InvoiceApplyApi());
    }

    @Override
    protected void initListener() {
        //初始化传递过来的开票信息
        invoiceData = (ResBaseList<ResElectronicInvoiceEntity>) getIntent().getSerializableExtra("data");

        //获取缓存输入信息
        BinaryCacheStore binaryCacheStore = BinaryCacheStore.get(this);
        // A null result means nothing is cached yet. The cast relies on submitInvoice being the
        // only writer under this key, and it always stores a ResInvoiceSave.
        Object o = NavigationHelper.readObjectFromStore(binaryCacheStore, cacheKey);
        if (o != null) {
            savedInvoice = (ResInvoiceSave) o;
        }
    }

    @Override
    public void initEvent() {
        TitleBarUtil.initTitle("填写信息 ", this,this);
        initHelper();
    }

    /**
     * Sums actualpay over entries that are selected and not month groups, starting from 0.00. For
     * example, selected 5.00 and 12.50 give 17.50, shown as "17.50元". A non-numeric actualpay
     * makes the BigDecimal constructor throw NumberFormatException.
     */
    private void initHelper() {
        totalAmount = new BigDecimal("0.00");
        if (invoiceData != null && invoiceData.data != null) {
            for (ResElectronicInvoiceEntity datum : invoiceData.data) {
                if (datum.isSelect() && !datum.isMonthGroup()) {
                    //选中的总金额
                    totalAmount = totalAmount.add(new BigDecimal(datum.actualpay));
                } else if (datum.isMonthGroup()) {
                    cantonId = datum.cantonid;
                    cantonName = datum.cantonname;
                }
            }
        }

        //停车费
        etInvoiceContent.setText("停车费");
        etInvoicePrice.setText(totalAmount.toString() + "元");

        etInvoiceCompany.addTextChangedListener(inputWatcher);
        etInvoiceEmail.addTextChangedListener(inputWatcher);
        etInvoiceCode.addTextChangedListener(inputWatcher);
        // Disabled before any cached text is applied. Each setText below also fires the watchers,
        // which recompute the state.
        btnInput.setEnabled(false);
        //读取缓存开票信息
        if (savedInvoice != null) {
            etInvoiceCode.setText(RequestParams.orEmpty(savedInvoice.companyCode));
            etInvoiceEmail.setText(RequestParams.orEmpty(savedInvoice.userEmail));
            etInvoiceCompany.setText(RequestParams.orEmpty(savedInvoice.companyName));
            // Places the cursor after the restored name.
            etInvoiceCompany.setSelection(RequestParams.orEmpty(savedInvoice.companyName).length());
            // Enabled here without validation. When the check below changes the selection,
            // selectInvoiceType recomputes the state.
            btnInput.setEnabled(true);
        }
        //默认选中个人类型
        radioGroup.setOnCheckedChangeListener(this);
        // The listener is attached first, so if this changes the checked button, selectInvoiceType
        // runs. It switches to the person type, hides the code row and re-validates.
        radioGroup.check(R.id.rb_person);
    }

    /**
     * 信息输入监听器
     */
    private TextWatcher inputWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Runs after each edit of name, email or code. The content and price fields have no
            // watcher.
            validateInput();
        }
    };

    /**
     * 验证输入的有效性
     */
    private void validateInput() {
        String company = etInvoiceCompany.getText().toString().trim();
        String email = etInvoiceEmail.getText().toString().trim();
        int atIndex = email.indexOf("@");
        int dotIndex = email.lastIndexOf(".");
        int sumLength = email.length();
        boolean emailValid = atIndex != -1 && dotIndex != -1 && dotIndex - 1 > atIndex && dotIndex < sumLength - 1 ;
        boolean isAllInputValid = company.length() > 0 && emailValid && email.length() > 8 && isInvoiceCodeValid();
        btnInput.setEnabled(isAllInputValid);
    }

    /**
     * 企业开票时需填写识别号
     */
    private boolean isInvoiceCodeValid() {
        // Only company invoices need a non-blank code. Person invoices pass whatever the hidden
        // code field holds.
        if (invoiceType == typeCompany) {
            String taxInfo = etInvoiceCode.getText().toString().trim();
            return taxInfo.length() >= 1;
        }
        return true;
    }

    @OnClick({R.id.btn_invoice_input})
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invoice_input:
                AnalyticsHelper.logEvent(activity, "invoice_inputinfo_submit");
                // Submission happens only through the dialog's confirm button, never directly from
                // here.
                showConfirmDialog();
                break;
        }
    }

    /**
     * 两次确认开票
     */
    private void showConfirmDialog() {
        // Built and wired once, then reused. Later clicks only show it again and refresh the text
        // below.
        if (confirmDialog == null) {
            confirmDialog = new InvoiceSecConfirmDialog(activity);
            confirmDialog.show();
            confirmDialog.setButtonListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.logEvent(activity, "invoice_submit_confirm");
                    // Submits first, then hides the dialog. Cancel only hides it.
                    submitInvoice();
                    confirmDialog.hide();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.logEvent(activity, "invoice_submit_cancel");
                    confirmDialog.hide();
                }
            });
        } else {
            confirmDialog.show();
        }
        // The dialog shows untrimmed text, while submitInvoice trims before sending.
        String title = etInvoiceCompany.getText().toString();
        String email = etInvoiceEmail.getText().toString();
        String code = etInvoiceCode.getText().toString();
        //个人无识别号
        if (invoiceType == typePerson) {
            code = "";
        }
        // The amount appears in BigDecimal form, for example "17.50", without the "元" suffix used
        // in the price field.
        confirmDialog.showInvoiceInfo(title, email, totalAmount.toString(), code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides a dialog that is still showing, then drops the reference.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.hide();
        }
        confirmDialog = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button's clicks arrive here because this activity is passed as the title
            // bar listener.
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * 提交开票请求
     */
    private void submitInvoice() {
        // Uses the same selection rule as initHelper (selected and not a month group), so the
        // amount and the order lists cover the same entries.
        ResInvoiceApply e = new ResInvoiceApply();
        e.setAmount(totalAmount.toString());
        e.setCantonid(cantonId);
        e.setCantonname(cantonName);
        e.setContent(etInvoiceContent.getText().toString().trim());

        // Payment ids go into the month-user list or the temporary list, each id followed by a
        // comma. For example, temporary ids 11 and 12 give "11,12," and the other list stays "".
        String monOrders = "";
        String payOrders = "";
        //支付单号与cid对应列表
        List<ResInvoiceApply.PloOrders> mPloOrders = new ArrayList<>();
        if (invoiceData != null && invoiceData.data != null) {
            for (ResElectronicInvoiceEntity invoiceDatum : invoiceData.data) {
                if (invoiceDatum.isSelect() && !invoiceDatum.isMonthGroup()) {
                    String payId = invoiceDatum.payid;
                    if (invoiceDatum.isMonthUser()) {
                        //月户
                        monOrders = monOrders.concat(payId).concat(",");
                    } else {
                        //临时户
                        payOrders = payOrders.concat(payId).concat(",");
                    }
                    // Only entries with both a non-empty payId and a non-empty cid are paired. An
                    // entry missing either still appears in the comma lists.
                    if (!TextUtils.isEmpty(payId)&&!TextUtils.isEmpty(invoiceDatum.cid)){
                        mPloOrders.add(new ResInvoiceApply.PloOrders(payId,invoiceDatum.cid));
                    }
                }
            }
        }

        // An empty pairing list is sent as "" rather than a JSON "[]".
        e.setPloOrders(mPloOrders.isEmpty()?"":JSON.toJSONString(mPloOrders));
        e.setMonorders(monOrders);
        e.setPayorders(payOrders);
        if("yantai".equals("shangrao")){
            //开票方式(或者个人或者单位，传1单位传0个人)
            int checkedId = radioGroup.getCheckedRadioButtonId();
            e.setInvoicetype(checkedId == R.id.rb_company ? 1 : 0);
        }
        String email = etInvoiceEmail.getText().toString().trim();
        e.setEmail(email);
        String title = etInvoiceCompany.getText().toString().trim();
        e.setTitle(title);
        String code = etInvoiceCode.getText().toString().trim();
        //保存输入信息
        ResInvoiceSave save = new ResInvoiceSave();
        // The input is cached before the request is sent, so it is kept even if submission fails.
        // The code is cached even for person invoices.
        save.companyName = title;
        save.userEmail = email;
        save.companyCode = code;
        BinaryCacheStore.get(this).put(cacheKey, save);

        //纳税人识别号
        //个人无识别号
        e.setCompanyCode(invoiceType == typePerson ? "" : code);

        // Sends the built request through the presenter created in initView.
        presenter.submitInvoice(e);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //选择开票类型
        selectInvoiceType(checkedId);
    }

    private void selectInvoiceType(int checkedId) {
        // An unrecognised id leaves invoiceType as it was.
        switch (checkedId) {
            case R.id.rb_company:
                invoiceType = typeCompany;
                break;
            case R.id.rb_person:
                invoiceType = typePerson;
                break;
        }
        // Validation depends only on invoiceType and the fields, so running it before the view
        // update gives the same result.
        validateInput();
        //更新界面显示
        updateTypeViews();
    }

    /**
     * Only the code row's visibility and the title label change; the fields keep their text.
     */
    private void updateTypeViews() {
        //个人开票不显示识别号
        if (invoiceType == typePerson) {
            llInvoiceCode.setVisibility(View.GONE);
            txTitleTips.setText("个人姓名");
        } else if (invoiceType == typeCompany) {
            llInvoiceCode.setVisibility(View.VISIBLE);
            txTitleTips.setText("公司名称");
        }
    }
}
