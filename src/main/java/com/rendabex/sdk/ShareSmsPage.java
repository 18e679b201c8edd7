/*
 * Builds the SMS share page on the shared ViewFlipper and holds the state its listeners use.
 * showShareSms lays out a header and a recipient field guarded by RecipientKeyListener and
 * PhoneSeparatorWatcher. Below it come a contact-picker button, the message body and a send
 * button. It then flips to the page and starts an ApiRequest with action code c34. contacts and
 * selectedContacts are filled by the picker and its dialog listeners and cleared after sending.
 * recipientInput is read by SendSmsClickListener, so it points to the field from the latest
 * showShareSms call.
 */
package com.rendabex.sdk;

import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

import java.util.ArrayList;

public class ShareSmsPage extends BasePage{
    /**
     * Created once, eagerly; getInstance only swaps its game and flipper, so the lists and fields
     * below persist across calls.
     */
    private static ShareSmsPage instance = new ShareSmsPage();
    /**
     * Raw lists of name and phone arrays: contacts follows the dialog row order, and
     * selectedContacts holds the checked entries by reference.
     */
    ArrayList contacts = new ArrayList();
    ArrayList selectedContacts = new ArrayList();

    private ShareSmsPage(){}
    /**
     * Synchronized rebinding of game and flipper on the single instance; nothing else is reset
     * here.
     */
    public final static synchronized ShareSmsPage getInstance(RendaBex game, ViewFlipper flipper){
        instance.game = game;
        instance.flipper = flipper;
        return instance;
    }
    @Override
    public final BasePage getPage() {
      return instance;
    }
    
	/**
	 * Created with the instance and installed on each new recipient field.
	 */
	private NumberKeyListener	phoneKeyListener		= new RecipientKeyListener(this);
	
	/**
	 * One watcher object serves every recipient field built, so its recorded edit state is shared
	 * across them.
	 */
	private TextWatcher					recipientWatcher		= new PhoneSeparatorWatcher(this);
	

	/**
	 * Replaced on every showShareSms; SendSmsClickListener reads this field at click time, not at
	 * construction.
	 */
	EditText				recipientInput;
	
    /**
     * Builds the SMS share page. number fills the %d in the header; sms is displayed and also
     * given directly to the send listener.
     */
    public final void showShareSms(String sms ,int number) {
    	
    	LinearLayout hePageLayout = createLayout(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.VERTICAL);
    	
        View title = createTitleView("\u77ed\u4fe1\u5206\u4eab");
        
        TextView middle = new TextView(game);
        middle.setBackgroundResource(DisplayHelper.layoutBgHeadId);
        middle.setPadding(DisplayHelper.spacingLarge / 2, DisplayHelper.spacingLarge  / 4, DisplayHelper.spacingLarge / 2, DisplayHelper.spacingLarge  /4);
        middle.setGravity(Gravity.CENTER_VERTICAL);
        middle.setTextColor(0xFFFFFFFF);
        // String.format puts number where %d stands, so number 5 shows the digit 5 in the header.
        middle.setText(String.format("\u5206\u4eab\u597d\u53cb\u5373\u83b7\u5f97%dtom\u8c46", number));
    	// FILL_PARENT height lets the section below the header take the rest of the page.
    	LayoutParams paramfirst = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    	paramfirst.setMargins(DisplayHelper.spacingLarge / 2, 0, DisplayHelper.spacingLarge / 2, DisplayHelper.spacingLarge / 4);
    	
    	LayoutParams paramSecond = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    	paramSecond.setMargins(DisplayHelper.spacingLarge/2, DisplayHelper.spacingLarge  / 4, DisplayHelper.spacingLarge/2, 0);  
    	
    	hePageLayout.addView(title);
    	hePageLayout.addView(middle,paramSecond);
    	
    	LinearLayout surround = new LinearLayout(game);
    	surround.setPadding(DisplayHelper.spacingLarge, DisplayHelper.spacingLarge/2, DisplayHelper.spacingLarge, DisplayHelper.spacingLarge/2);
    	surround.setOrientation(LinearLayout.VERTICAL);
    	surround.setBackgroundResource(DisplayHelper.layoutBgDownId);
        
        TextView recipientHead  = new TextView(game);
        recipientHead.setText("\u6536\u4ef6\u4eba:");
        recipientHead.setTextSize(17);
        
        
        
        
        recipientInput = new EditText(game);
        recipientInput.addTextChangedListener(recipientWatcher);
        // Keys typed into the field pass through RecipientKeyListener, a NumberKeyListener, before
        // the watcher trims each number at eleven characters.
        recipientInput.setKeyListener(phoneKeyListener);
        recipientInput.setBackgroundColor(0xFFFFFFFF);
        recipientInput.setHint("\u8f93\u5165\u591a\u4e2a\u6536\u4ef6\u4eba\uff0c\u4ee5\u9017\u53f7\u5206\u9694");
        recipientInput.setMaxLines(2);
        
        Button getRecipientBtn = new Button(game);  
        getRecipientBtn.setBackgroundResource(DisplayHelper.btnBgRedId);
        getRecipientBtn.setText("\u6dfb\u52a0\u6536\u4ef6\u4eba ");
        getRecipientBtn.setTextColor(0xffffffff);        
        getRecipientBtn.setTextSize(17);
        getRecipientBtn.setOnClickListener(new ContactPickClickListener(this));
        
        
        
        
        TextView textContentHead = new TextView(game);
        textContentHead.setText("\u6b63\u6587:");
        textContentHead.setTextSize(17);
        
        // The body is a TextView and is not edited here. Sending uses sms, not this view's
        // text.
        TextView textContent = new TextView(game);
        textContent.setLines(4);
        textContent.setText(sms);
        textContent.setGravity(Gravity.TOP);
        textContent.setBackgroundColor(0xFFFFFFFF);
        InputFilter[] filters = new InputFilter[1];
        // Installed after setText(sms), so it applies to text set on this view later.
        filters[0] = new InputFilter.LengthFilter(64);
        textContent.setFilters(filters);
        
        Button sendSmsBtn = new Button(game);  
        sendSmsBtn.setBackgroundResource(DisplayHelper.btnBgRedId);
        sendSmsBtn.setText("\u7acb\u5373\u5206\u4eab ");
        sendSmsBtn.setTextColor(0xffffffff);
        sendSmsBtn.setTextSize(17);
        sendSmsBtn.setOnClickListener(new SendSmsClickListener(this,sms));
        
        LayoutParams paramsBetween = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        paramsBetween.setMargins(0, 5, 0, 5);
        LayoutParams paramsBtn = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsBtn.setMargins(0, 10, 0, 10);
        
        surround.addView(recipientHead,paramsBetween);
        surround.addView(recipientInput,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        surround.addView(getRecipientBtn,paramsBtn);
        
        surround.addView(textContentHead,paramsBetween);
        // Weight 1 with FILL_PARENT height gives the body view the vertical space left after the
        // headers, field and buttons.
        surround.addView(textContent,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,1));
        surround.addView(sendSmsBtn,paramsBtn);
    	
    	hePageLayout.addView(surround,paramfirst);
    	
    	flipper.addView(hePageLayout);
        flipper.showNext();
        
        // Built with getPageId(), so the request carries this page's id p14 with action code c34.
        ApiRequest request = new ApiRequest(Apis.OPEN_ID, getPageId(), "c34", null, null);
		AsyncRequest asyncRequest = new AsyncRequest(game, request);
		asyncRequest.startAsync();
        
    }

	/**
	 * Also read by SmsSendThread through parent.parentPage.getPageId() for the report sent after
	 * each number.
	 */
	@Override
	public final String getPageId() {
		return "p14";
	}
}
