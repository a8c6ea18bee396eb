/*
 * A dialog for buying keys: the user sets an amount with a text field or with buttons that step by
 * ten, sees the total cost, and buys. maxAmount caps the amount so that amount times unitPrice
 * stays within int range. Every read goes through getInputAmount, and afterTextChanged rewrites
 * the field to that clamped number and updates the total. A purchase sends the amount, user id,
 * key type and channel to the buy-key API. Success dismisses the dialog and passes the result to
 * the listener; a balance shortage posts "noBanlance" on RxBus, and other errors show a toast.
 */
package com.hi.cat.avroom.treasurebox;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.hi.cat.libcommon.annatation.ActLayoutRes;
import com.hi.cat.libcommon.event.RxBus;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.bean.response.ResponseData;
import com.hi.xchat_core.utils.StringUtils;
import com.hi.xchat_core.utils.UserUtils;
import com.hi.xchat_core.utils.net.BalanceNotEnoughExeption;
import com.hi.xchat_core.utils.net.RxHelper;
import com.online.rapworld.R;
import com.online.rapworld.databinding.DialogBuyKeyBinding;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

@ActLayoutRes(R.layout.dialog_buy_key)
public class BuyKeyDialog extends BaseBindingDialog<DialogBuyKeyBinding>
        implements View.OnClickListener, TextWatcher
{
    /**
     * Largest amount whose total cost fits in an int; example: a unitPrice of 100 gives 21474836,
     * which costs 2147483600.
     */
    private int maxAmount;
    private int unitPrice;
    private EditText amountInput;
    private int channel;
    private KeyInfoCallback listener;
    private int keyType;

    public BuyKeyDialog(Context context, int unitPrice, int keyType, int channel)
    {
        super(context);
        this.unitPrice = unitPrice;
        this.keyType = keyType;
        this.channel = channel;
        // unitPrice must be non-zero, because zero makes this division throw ArithmeticException.
        this.maxAmount = Integer.MAX_VALUE / unitPrice;
    }

    private int getInputAmount()
    {
        // Text that cannot be parsed, or empty text, counts as 0 through the fallback argument,
        // and anything above maxAmount is cut down to it.
        return Math.min(StringUtils.toInt(amountInput.getText().toString(), 0), maxAmount);
    }

    @Override
    protected int getLayoutWidth()
    {
        return DpUtils.dp2px(260.0F);
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        String number = getInputAmount() + "";
        // Writing only when the text differs ends the recursion: setText calls this method again,
        // which then finds the text equal. Example: "007" becomes "7", and empty text becomes "0".
        if (!number.equals(s.toString()))
        {
            amountInput.setText(number);
        }
        // Keeps the cursor at the end after a rewrite.
        amountInput.setSelection(number.length());
        binding.totalText.setText(String.valueOf(getInputAmount() * unitPrice));
    }

    @Override
    void initViews()
    {
        binding.setClickListener(this);
        amountInput = binding.amountInput;
        amountInput.setCursorVisible(false);
        // The watcher is added only after the initial "50" is set, so this total is computed here
        // with the same cap the watcher would apply.
        binding.totalText.setText(String.valueOf(Math.min(maxAmount, 50) * unitPrice));
        amountInput.setText("50");
        binding.unitPriceText.setText(unitPrice + "音磁/个");
        amountInput.addTextChangedListener(this);
        amountInput.setLongClickable(false);
        binding.keyIcon.setImageResource(
                keyType == 1 ? R.drawable.icon_lottery_key_diamond : R.drawable.icon_lottery_key);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_sub:
                int amount = getInputAmount();
                // Never goes below 1; example: 25 becomes 15, while 10 or less, including 0,
                // becomes 1.
                int sub = amount > 10 ? amount - 10 : 1;
                amountInput.setText(sub + "");
                break;
            case R.id.btn_add:
                amount = getInputAmount() + 10;
                amount = Math.min(maxAmount, amount);
                amountInput.setText(amount + "");
                break;
            case R.id.stv_close:
                dismiss();
                break;
            case R.id.edt_num:
                // The cursor stays hidden until the field itself is tapped.
                amountInput.setCursorVisible(true);
                break;
            case R.id.stv_buy:
                // A zero amount sends no request.
                if (getInputAmount() == 0)
                {
                    return;
                }
                ApiHolder.getApi()
                        .buyKey(getInputAmount(), UserUtils.getUserUid(), keyType, channel)
                        .compose(RxHelper.singleMainResult(true))
                        .doOnError(
                                throwable ->
                                {
                                    if (throwable instanceof HttpException)
                                    {
                                        // An HTTP error carries a body that handleBuyError parses
                                        // for the server's code and message.
                                        handleBuyError(throwable);
                                    }
                                    else if (throwable instanceof BalanceNotEnoughExeption)
                                    {
                                        RxBus.getInstance()
                                                .post("noBanlance");
                                    }
                                    else
                                    {
                                        ToastUtils.show("网络错误,请稍后再试...");
                                    }
                                })
                        .subscribe(keyInfo ->
                        {
                            dismiss();
                            if (listener != null)
                            {
                                listener.onKeyInfo(keyInfo);
                            }
                        });
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        Editable editable = (Editable) s;
        int end = start + count;
        // Characters past the eighth are deleted, so the field holds at most eight digits, which
        // is at most 99999999. Example: typing one digit after "12345678" gives start 8, count 1
        // and end 9, and delete(8, 9) removes it.
        if (end > 8)
        {
            editable.delete(8, end);
        }
    }

    public BuyKeyDialog setListener(KeyInfoCallback listener)
    {
        // Returns the dialog so the listener can be set in a chain after the constructor.
        this.listener = listener;
        return this;
    }

    //解析购买失败时的错误响应
    private void handleBuyError(Throwable throwable) throws Exception
    {
        // The error body's bytes are read once and parsed into ResponseData.
        ResponseBody errorBody = ((HttpException) throwable).response().errorBody();
        ResponseData responseDataException = new ResponseData(errorBody.bytes());
        // Code 2103 is handled like BalanceNotEnoughExeption and posts the same "noBanlance"
        // event; any other code toasts the server message, or a generic network-error text when
        // that message is empty.
        if (responseDataException.getResult().getCode() == 2103)
        {
            RxBus.getInstance().post("noBanlance");
        }
        else
        {
            String message = responseDataException.getResult().getMessage();
            ToastUtils.show(TextUtils.isEmpty(message) ? "网络错误,请稍后再试..." : message);
        }
    }
}
