/*
 * A confirmation dialog that tells the user how many keys they are short and offers to buy exactly
 * that many. initViews builds the prompt with the missing count highlighted in color. The buy
 * button calls the same buy-key API as BuyKeyDialog. Success dismisses the dialog and hands the
 * result to the listener. Errors are sorted the same way as in BuyKeyDialog: a balance shortage
 * posts "noBanlance" on RxBus, and other errors show a toast.
 */
package com.hi.cat.avroom.treasurebox;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.hi.cat.libcommon.annatation.ActLayoutRes;
import com.hi.cat.libcommon.event.RxBus;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.bean.response.ResponseData;
import com.hi.xchat_core.utils.UserUtils;
import com.hi.xchat_core.utils.net.BalanceNotEnoughExeption;
import com.hi.xchat_core.utils.net.RxHelper;
import com.online.rapworld.R;
import com.online.rapworld.databinding.DialogKeyDeficiencyBinding;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

@ActLayoutRes(R.layout.dialog_key_deficiency)
public class KeyDeficiencyDialog extends BaseBindingDialog<DialogKeyDeficiencyBinding>
        implements View.OnClickListener
{
    private int keyType;
    /**
     * The count shown in the prompt and sent as the purchase amount.
     */
    private int missingCount;
    private KeyInfoCallback listener;

    protected KeyDeficiencyDialog()
    {
        // The base dialog is given null here; initViews reads the inherited context for its
        // highlight color.
        super(null);
    }

    @Override
    void initViews()
    {
        binding.setClickListener(this);
        String content = "您剩余锤子不足以砸开这些金蛋,是否补购其余" + missingCount + "个锤子并砸开金蛋?";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
        // The fixed prefix before the count is 21 characters long, so the span starts at the
        // count's first digit and covers as many characters as it has digits. Example: a
        // missingCount of 12 colors indices 21 up to 23, exclusive.
        stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.roomTextNick)), 21, String.valueOf(missingCount).length() + 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.confirmText.setText(stringBuilder);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.stv_close:
                dismiss();
                break;
            case R.id.stv_buy:
                ApiHolder.getApi()
                        .buyKey(missingCount, UserUtils.getUserUid(),keyType,keyType)
                        .compose(RxHelper.singleMainResult(true))
                        .doOnError(
                                throwable ->
                                {
                                    // An HTTP error carries a body that handleBuyError parses for
                                    // the server's code and message.
                                    if (throwable instanceof HttpException)
                                    {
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
            default:
                break;
        }
    }
    //解析购买失败时的错误响应
    private void handleBuyError(Throwable throwable) throws Exception
    {
        ResponseBody errorBody = ((HttpException) throwable).response().errorBody();
        ResponseData responseDataException = new ResponseData(errorBody.bytes());
        // Code 2103 posts the same "noBanlance" event as BalanceNotEnoughExeption; any other code
        // toasts the server message, or a generic network-error text when that message is empty.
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
