/*
 * Builds a feedback panel in code with switchable pages: a web page of common questions, a form
 * for submitting a problem with contact details, and a list of past feedback. initView lays out
 * tab buttons above a shared content area and opens the question page. onClick then routes tab
 * taps to showFaq, showSuggestion or showMyFeedback, which hide whatever currentView holds and
 * show the target page, building and adding it to contentLayout only on first use. The form comes
 * from buildLandscapeForm or buildPortraitForm, and both fill the problemEdit, contactEdit and
 * submitButton fields that onClick later reads, while their spinners update contactTypeIndex. A
 * valid submission is handed to the SubmitListener set through setOnSubmitListener; this view
 * sends nothing on its own.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.adapter.MyProblemsListAdapter;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.widget.button.SecondaryOrangeButton;
import com.veldezo.shoumeng.sdk.widget.button.SelectableOrangeButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the click listener for every tab button and the submit button, so onClick tells the
 * sources apart by comparing against the stored fields.
 */
public class ProblemFeedbackView extends RelativeLayout implements View.OnClickListener 
{
	/**
	 * Vertical column inside formScrollView holding the form's labels, inputs and submit button;
	 * assigned by whichever build*Form method ran.
	 */
	LinearLayout formLayout;
	/**
	 * Null until the form is first built; showSuggestion relies on that null to decide whether to
	 * build it.
	 */
	ScrollView formScrollView = null;
	/**
	 * Built lazily by showMyFeedback; null means the list page has not been created yet.
	 */
	LinearLayout myFeedbackLayout;
	private Spinner contactTypeSpinner;
	private EditText problemEdit;
	private EditText contactEdit;
	private Button submitButton;
	private Button faqTabButton;
	private Button suggestionTabButton;
	private Button myFeedbackTabButton;
	/**
	 * Built lazily by showFaq, which runs first from initView, so it is set once construction
	 * finishes.
	 */
	private WebProgressView faqWebView;
	private LinearLayout contentLayout;
	/**
	 * Tab currently marked selected; onClick clears its state before marking the new one. It is
	 * set inside showFaq during initView.
	 */
	private View selectedTab;
	/**
	 * The page now visible inside contentLayout. Each show method hides it before showing or
	 * building the next page, so at most one page is visible at a time.
	 */
	private View currentView;
	/**
	 * Receives valid submissions; while null, a submit that passes every check has no effect.
	 */
	SubmitListener submitListener;
	private View placeholderView;
	/**
	 * Order matters: spinner position, contactTypeIndex and the index suffix sent with the contact
	 * all use these positions, and index 0 is the only type checked with isValidMobile.
	 */
	private static final String[] contactTypes =  { "手机", "QQ", "微信" };
	/**
	 * Starts at 0, the spinner's first entry, so the phone-number check applies until another type
	 * is picked.
	 */
	private int contactTypeIndex = 0;
	/**
	 * Kept because onClick has no context parameter but must pass one to the show methods and to
	 * Toast.
	 */
	private Context context;
	/**
	 * Each constructor stores the context before calling initView, because the show methods and
	 * onClick read this field.
	 */
	public ProblemFeedbackView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}
	
	public ProblemFeedbackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}
	
	public ProblemFeedbackView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}
	
	/**
	 * Replaces any earlier listener; passing null stops submissions from being delivered.
	 */
	public void setOnSubmitListener(SubmitListener listener)
	{
		submitListener = listener;
	}
	
	/**
	 * Creates the fixed frame: a vertical mainLayout holding a 40dp row of tab buttons above
	 * contentLayout, into which the show methods add pages. Every constructor calls it; each call
	 * adds another mainLayout.
	 */
	public void initView(final Context context)
	{
		this.setLayoutParams(new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ));
		this.setGravity(Gravity.CENTER);
		int margin = DisplayUtil.getDip(context, 5);
		
		LinearLayout mainLayout = new LinearLayout(context);

		LayoutParams mainLayoutParams = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
		mainLayout.setLayoutParams(mainLayoutParams);	    
	    mainLayout.setOrientation(LinearLayout.VERTICAL);
	    mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	    this.addView(mainLayout);
	    
	    LinearLayout optionsLayout = new LinearLayout(context);
	    LinearLayout.LayoutParams optionsLayoutParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 40) );
	    optionsLayout.setLayoutParams(optionsLayoutParams);
	    optionsLayout.setOrientation(LinearLayout.HORIZONTAL);
	    optionsLayout.setGravity(Gravity.CENTER);
	    mainLayout.addView(optionsLayout);
	    
		// One params object is shared by the tab buttons; with WRAP_CONTENT width and weight 1
		// each, the row's spare width is split evenly among the buttons placed in it.
		final LinearLayout.LayoutParams optionsButtonParams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
		
		faqTabButton = new SelectableOrangeButton(context);
	    faqTabButton.setLayoutParams(optionsButtonParams);
	    faqTabButton.setText("常见问题");
	    faqTabButton.setTextColor(Color.BLACK);
	    faqTabButton.setOnClickListener(this);
	    // Marked selected directly; showFaq, called at the end of initView, then records it in
	    // selectedTab.
	    faqTabButton.setSelected(true);
	    optionsLayout.addView(faqTabButton);
	    
	    suggestionTabButton = new SelectableOrangeButton(context);
	    suggestionTabButton.setLayoutParams(optionsButtonParams);
	    suggestionTabButton.setText("提意见");
	    suggestionTabButton.setTextColor(Color.BLACK);
	    suggestionTabButton.setOnClickListener(this);
	    optionsLayout.addView(suggestionTabButton);
	    
	    myFeedbackTabButton = new SelectableOrangeButton(context);
	    myFeedbackTabButton.setLayoutParams(optionsButtonParams);
	    myFeedbackTabButton.setText("我的意见");
	    myFeedbackTabButton.setTextColor(Color.BLACK);
	    myFeedbackTabButton.setOnClickListener(this);
	    
	    // Shared container for the pages; each show method adds its page here once and afterwards
	    // only toggles visibility.
	    contentLayout = new LinearLayout(context);
	    LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
	    contentLayout.setLayoutParams(contentLayoutParams);
	    contentLayout.setOrientation(LinearLayout.VERTICAL);
	    contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	    mainLayout.addView(contentLayout);
	    
 		// Must come after contentLayout is created, since with currentView still null this call
 		// goes straight to the build branch and adds the web page there.
 		showFaq(context);

	}
	
	/**
	 * Tab taps switch pages; the submit tap validates the form and forwards it.
	 */
	@Override
	public void onClick(View v) {
		// The submit button is excluded so that submitting leaves the current tab's highlight in
		// place.
		if (v!=submitButton && selectedTab!=null)
		{
			selectedTab.setSelected(false);
		}
		if (v==faqTabButton)
		{
	 		showFaq(context);
	 		faqTabButton.setSelected(true);
	 		selectedTab = faqTabButton;
		}
		else if (v==suggestionTabButton)
		{
			showSuggestion(context);
			suggestionTabButton.setSelected(true);
			selectedTab = suggestionTabButton;
		}
		else if (v==myFeedbackTabButton)
		{
			showMyFeedback(context);
			myFeedbackTabButton.setSelected(true);
			selectedTab = myFeedbackTabButton;
		}
		else if (v==submitButton)
		{
			// Index 0 is the phone type. The raw, untrimmed text must match isValidMobile, so a
			// number with a trailing space is rejected here even though the contact is trimmed
			// below.
			if (contactTypeIndex == 0 && !isValidMobile(contactEdit.getText().toString()))
			{
				GameSDK.getInstance().makeToast("输入正确的手机号");
			}
			else
			{
				String problem = problemEdit.getText().toString();
				// Only the contact is trimmed; the problem text is checked and sent as typed, so a
				// problem made only of spaces passes the empty check.
				String contact = contactEdit.getText().toString().trim();
				if (!"".equals(problem) && !"".equals(contact) )
		 		{
					// Semicolons in the value are removed so the one added before the index is the
					// only separator; for example "12345;678" with position 1 chosen becomes
					// "12345678;1".
					if (submitListener!=null)
					{
						// contact is sent as "<value>;<contact type index>"
						submitListener.onSubmit(problem, contact.replace(";", "") + ";" + contactTypeIndex);
					}
		 		}
		 		else
		 		{
		 			// Reached when either field is empty; this message uses the stored context,
		 			// while the phone error above goes through the SDK's own toast.
		 			Toast.makeText(
		 					context,"请输入你需要提交的问题和联系方式",Toast.LENGTH_SHORT).show();
		 		}
			}
		}
	}
	
	/**
	 * Shows the common-questions page, building it on first use.
	 */
	public void showFaq(Context context)
	{
		// If a page is showing, hide it and point currentView at faqWebView. That field is null if
		// the page was never built, which sends control to the build branch below.
		if (currentView!=null)
		{
			currentView.setVisibility(View.GONE);
			currentView = faqWebView;
		}
		
		if (currentView!=null)
		{
			currentView.setVisibility(View.VISIBLE);
		}
		else
		{
			// First build: JavaScript is enabled and links load back into the same view, so
			// browsing stays inside this panel.
			faqWebView = new WebProgressView(context);
			LayoutParams webViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,	LayoutParams.MATCH_PARENT);
			faqWebView.setLayoutParams(webViewParams);
			faqWebView.getSettings().setJavaScriptEnabled(true);
			faqWebView.setWebViewClient(new WebViewClient(){  
                @Override  
                public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                	faqWebView.loadUrl(url);
                    return true;  
                }  

                // These callbacks are empty or only call the superclass, so page load and error
                // handling stay as in a plain WebViewClient.
                @Override  
                public void onPageFinished(WebView view, String url) {  
                }  
                
                @Override  
                public void onPageStarted(WebView view, String url, Bitmap favicon) {  
                    super.onPageStarted(view, url, favicon);  
                }  
                
                @Override  
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {  
                    super.onReceivedError(view, errorCode, description, failingUrl);  
                }  
			});
 			// The page starts loading before the view is attached to contentLayout; it appears
 			// once added.
 			faqWebView.loadUrl("http://www.gamehelp.example/service/mobile/");
			contentLayout.addView(faqWebView);
			currentView = faqWebView;
			// Recorded here because on the call from initView no tab tap has set selectedTab yet.
			selectedTab = faqTabButton;
		}
	}
	
	/**
	 * Same hide-then-show scheme as showFaq, for the form. The first call picks the builder from
	 * GameSDK.isLandscape at that moment; later calls reuse that form.
	 */
	public void showSuggestion(Context context)
	{
		if (currentView!=null)
		{
			currentView.setVisibility(View.GONE);
			currentView = formScrollView;
		}
		
		if (currentView!=null)
		{
			currentView.setVisibility(View.VISIBLE);
		}
		else
		{
			GameSDK.getInstance();
			if (GameSDK.isLandscape())
			{
				buildLandscapeForm(context);
			}
			else
			{
				buildPortraitForm(context);
			}
			// Both builders assign formScrollView, so from here on it is non-null and later visits
			// only toggle its visibility.
			currentView = formScrollView;
			selectedTab = suggestionTabButton;
		}
	}
	
	/**
	 * Same hide-then-show scheme, for the list of past feedback.
	 */
	public void showMyFeedback(Context context)
	{
		if (currentView!=null)
		{
			currentView.setVisibility(View.GONE);
			currentView = myFeedbackLayout;
		}
		
		if (currentView!=null)
		{
			currentView.setVisibility(View.VISIBLE);
		}
		else
		{
			int margin = DisplayUtil.getDip(context, 5);
			myFeedbackLayout = new LinearLayout(context);
			myFeedbackLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			myFeedbackLayout.setOrientation(LinearLayout.VERTICAL);
			myFeedbackLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			ListView problemsListView = new ListView(context);
			SdkLog.log("init list view layoutparams");
			// The list is a fixed 320dp wide, with side margins of two 5dp units and top and
			// bottom margins of four.
			LinearLayout.LayoutParams problemsListViewParams = new LinearLayout.LayoutParams( DisplayUtil.getDip(context, 320), LayoutParams.MATCH_PARENT);
			problemsListViewParams.setMargins(margin * 2, margin * 4, margin * 2, margin * 4);
			problemsListView.setLayoutParams(problemsListViewParams);
			// The adapter receives null as its second argument; what rows appear is decided inside
			// MyProblemsListAdapter.
			MyProblemsListAdapter adapter = new MyProblemsListAdapter(context, null);
			problemsListView.setAdapter(adapter);
			problemsListView.setVerticalScrollBarEnabled(false);	
			View line = new View(context);
			line.setLayoutParams(new LayoutParams( LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, margin * 2)));
			line.setBackgroundColor(Color.WHITE);
			// The divider reuses this view's own background drawable, so the gaps between rows
			// show the panel's background.
			problemsListView.setDivider(getBackground());
			problemsListView.setDividerHeight(DisplayUtil.getDip(context, margin * 2));
			// Tapping a row only shows a toast with the callback's long argument; nothing else
			// reacts to row taps.
			problemsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int id, long position) {
					Toast.makeText(context, "the item you click is " + position, Toast.LENGTH_SHORT).show();
				}});
			myFeedbackLayout.addView(problemsListView);
			
			// Added once; later visits only toggle visibility through currentView.
			contentLayout.addView(myFeedbackLayout);
			currentView = myFeedbackLayout;
			selectedTab = myFeedbackTabButton;
		}
	}
	
	/**
	 * Builds the form in a ScrollView, adds it to contentLayout and assigns the fields onClick
	 * reads. It does not set currentView, so showSuggestion does that after calling it.
	 */
	public void buildLandscapeForm(Context context)
	{
		int margin = DisplayUtil.getDip(context, 5);
		
		formScrollView = new ScrollView(context);
		LinearLayout.LayoutParams scorllLayoutParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		formScrollView.setLayoutParams(scorllLayoutParams);
		
		// Its children are added first and the column is put into the ScrollView at the end.
		formLayout = new LinearLayout(context);
		formLayout.setLayoutParams(new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ));	    
		formLayout.setOrientation(LinearLayout.VERTICAL);
		formLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	    
		TextView problemDesLabel = new TextView(context);
	    LinearLayout.LayoutParams problemDesLabelParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    problemDesLabelParams.setMargins(margin, 0, margin, 0);
	    problemDesLabel.setLayoutParams(problemDesLabelParams);
	    problemDesLabel.setText("您的问题描述:");
	    problemDesLabel.setTextColor(Color.BLACK);
	    formLayout.addView(problemDesLabel);
	    
	    problemEdit = new EditText(context);
	    LinearLayout.LayoutParams problemDesEditParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 100));
	    problemDesEditParams.setMargins(margin, 0, margin, 0);
	    problemEdit.setLayoutParams(problemDesEditParams);
	    // setSingleLine(false) with horizontal scrolling off lets the description wrap over
	    // several lines inside the fixed 100dp box, starting at the top because of the TOP
	    // gravity.
	    problemEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
	    problemEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    problemEdit.setHint("游戏中遇到什么困难,我们来帮您解决");
	    problemEdit.setHintTextColor(Color.argb(255, 207, 207, 207));
	    problemEdit.setGravity(Gravity.TOP);
	    problemEdit.setPadding(margin, margin, margin, margin);
	    problemEdit.setSingleLine(false);
	    problemEdit.setHorizontallyScrolling(false);
	    formLayout.addView(problemEdit);
	    
	    TextView contactMethodLabel = new TextView(context);
	    LinearLayout.LayoutParams contactMethodLabelParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    contactMethodLabelParams.setMargins(margin, 0, margin, 0);
	    contactMethodLabel.setLayoutParams(contactMethodLabelParams);
	    contactMethodLabel.setText("您的联系方式:");
	    contactMethodLabel.setTextColor(Color.BLACK);
	    formLayout.addView(contactMethodLabel);
	    
	    LinearLayout contactInputLayout = new LinearLayout(context);
	    LinearLayout.LayoutParams contactInputLayoutParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    contactInputLayoutParams.setMargins(margin, 0, margin, 0);
	    contactInputLayout.setLayoutParams(contactInputLayoutParams);
	    contactInputLayout.setOrientation(LinearLayout.HORIZONTAL);
		formLayout.addView(contactInputLayout);
	    
	    // The initial hint is the same prompt the spinner listener builds for position 1; any
	    // selection event replaces the text, hint and input type.
	    contactEdit = new EditText(context);
	    LinearLayout.LayoutParams contactEditParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
	    contactEditParams.setMargins(0, 0,0,0);
	    contactEditParams.gravity = Gravity.CENTER;
	    contactEdit.setLayoutParams(contactEditParams);
	    contactEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
	    contactEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    contactEdit.setHint("请输入您的QQ");
	    contactEdit.setHintTextColor(Color.argb(255, 207, 207, 207));
	    contactInputLayout.addView(contactEdit);
	    
	    contactTypeSpinner = new Spinner(context);
	    // Input and spinner share one row, here with weight 1 for the input and 3 for the spinner,
	    // both with MATCH_PARENT width.
	    LinearLayout.LayoutParams contactMethodsSpinnerParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,3);
	    contactMethodsSpinnerParams.gravity = Gravity.CENTER_VERTICAL;
	    contactTypeSpinner.setLayoutParams(contactMethodsSpinnerParams);
	    ArrayAdapter<String> adapter=new ArrayAdapter<String>(context, android.R.layout.simple_gallery_item, contactTypes);
	    adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line); 
	    contactTypeSpinner.setAdapter(adapter); 
	    contactTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()   
	    {  
	        @Override  
	        public void onItemSelected(AdapterView<?> arg0, View arg1,  
	                int position, long arg3)   
	        {  
	        	// Changing type wipes whatever was typed, so a value entered for one type is not
	        	// submitted under another, and the hint becomes the prompt followed by the chosen
	        	// type's name.
	        	contactEdit.setText("");
	        	contactEdit.setHint("请输入您的" + contactTypes[position]);
	     	    contactEdit.setHintTextColor(Color.argb(255, 207, 207, 207));
	        	// Only the third type gets a text keyboard; the first two switch to a digits-only
	        	// input type.
	        	if (contactTypes[position].equals("微信"))
	        	{
	        		contactEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_NORMAL);
	        	}
	        	else
	        	{
	        		contactEdit.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
	        	}
	        	// Recorded so that onClick's phone check and the suffix appended to the contact
	        	// follow the spinner's current entry.
	        	contactTypeIndex = position;
	        }  
	  
	        @Override  
	        public void onNothingSelected(AdapterView<?> arg0) {  
	        }  
	    });
	    contactInputLayout.addView(contactTypeSpinner);

	    // Assigned to the field onClick compares against; the tab-deselect step in onClick skips
	    // this button.
	    submitButton = new SecondaryOrangeButton(context);
	    LinearLayout.LayoutParams submitButtonParams = new LinearLayout.LayoutParams( DisplayUtil.getDip(context, 300), DisplayUtil.getDip(context, 40) );
	    submitButtonParams.setMargins(margin, margin * 2, margin, margin);
	    submitButton.setLayoutParams(submitButtonParams);
	    submitButton.setText("提        交");
	    submitButton.setOnClickListener(this);
	    formLayout.addView(submitButton);
	    // The finished column goes into the ScrollView, which then joins contentLayout as the new
	    // page.
	    formScrollView.addView(formLayout);
	    contentLayout.addView(formScrollView);
	}
	
	/**
	 * Builds the portrait form with the same fields and submit handling as buildLandscapeForm. The
	 * differences are padding and layout weights. Only one of the two is ever built per instance.
	 */
	public void buildPortraitForm(Context context)
	{
		int margin = DisplayUtil.getDip(context, 5);
		
		formScrollView = new ScrollView(context);
		LinearLayout.LayoutParams scorllLayoutParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		formScrollView.setLayoutParams(scorllLayoutParams);
		
		formLayout = new LinearLayout(context);
		formLayout.setLayoutParams(new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ));	    
		formLayout.setOrientation(LinearLayout.VERTICAL);
		formLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	    
		TextView problemDesLabel = new TextView(context);
	    LinearLayout.LayoutParams problemDesLabelParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    problemDesLabelParams.setMargins(margin, 0, margin, 0);
	    problemDesLabel.setLayoutParams(problemDesLabelParams);
	    problemDesLabel.setText("您的问题描述:");
	    problemDesLabel.setTextColor(Color.BLACK);
	    formLayout.addView(problemDesLabel);
	    
	    problemEdit = new EditText(context);
	    LinearLayout.LayoutParams problemDesEditParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 100));
	    problemDesEditParams.setMargins(margin, 0, margin, 0);
	    problemEdit.setLayoutParams(problemDesEditParams);
	    problemEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
	    problemEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    problemEdit.setHint("游戏中遇到什么困难,我们来帮您解决");
	    problemEdit.setHintTextColor(Color.argb(255, 207, 207, 207));
	    problemEdit.setGravity(Gravity.TOP);
	    // Horizontal padding is two 5dp units, up from one in the landscape form.
	    problemEdit.setPadding(margin * 2, margin, margin * 2, margin);
	    problemEdit.setSingleLine(false);
	    problemEdit.setHorizontallyScrolling(false);
	    formLayout.addView(problemEdit);
	    
	    TextView contactMethodLabel = new TextView(context);
	    LinearLayout.LayoutParams contactMethodLabelParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    contactMethodLabelParams.setMargins(margin, 0, margin, 0);
	    contactMethodLabel.setLayoutParams(contactMethodLabelParams);
	    contactMethodLabel.setText("您的联系方式:");
	    contactMethodLabel.setTextColor(Color.BLACK);
	    formLayout.addView(contactMethodLabel);
	    
	    LinearLayout contactInputLayout = new LinearLayout(context);
	    LinearLayout.LayoutParams contactInputLayoutParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    contactInputLayoutParams.setMargins(margin, 0, margin, 0);
	    contactInputLayout.setLayoutParams(contactInputLayoutParams);
	    contactInputLayout.setOrientation(LinearLayout.HORIZONTAL);
		formLayout.addView(contactInputLayout);
	    
	    contactEdit = new EditText(context);
	    // With WRAP_CONTENT widths and weights 3 and 1, the row's spare width is split 3 to 1 in
	    // favour of the input.
	    LinearLayout.LayoutParams contactEditParams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 3);
	    contactEdit.setLayoutParams(contactEditParams);
	    contactEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
	    contactEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	    contactEdit.setHint("请输入您的QQ");
	    contactEdit.setHintTextColor(Color.argb(255, 207, 207, 207));
	    contactInputLayout.addView(contactEdit);
	    
	    contactTypeSpinner = new Spinner(context);
	    LinearLayout.LayoutParams contactMethodsSpinnerParams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,1);
	    contactTypeSpinner.setLayoutParams(contactMethodsSpinnerParams);
	    ArrayAdapter<String> adapter=new ArrayAdapter<String>(context, android.R.layout.simple_gallery_item, contactTypes);
	    adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line); 
	    contactTypeSpinner.setAdapter(adapter); 
	    contactTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()   
	    {  
	        @Override  
	        public void onItemSelected(AdapterView<?> arg0, View arg1,  
	                int position, long arg3)   
	        {  
	        	// As in the landscape form, picking a type clears the current input and rewrites
	        	// the hint.
	        	contactEdit.setText("");
	        	contactEdit.setHint("请输入您的" + contactTypes[position]);
	     	    contactEdit.setHintTextColor(Color.argb(255, 207, 207, 207));
	        	// WeChat ids may hold letters, so only that type gets a text keyboard.
	        	if (contactTypes[position].equals("微信"))
	        	{
	        		contactEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_NORMAL);
	        	}
	        	else
	        	{
	        		contactEdit.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
	        	}
	        	// Read by onClick for the phone check and the suffix sent with the contact.
	        	contactTypeIndex = position;
	        }  
	  
	        @Override  
	        public void onNothingSelected(AdapterView<?> arg0) {  
	        }  
	    });
	    contactInputLayout.addView(contactTypeSpinner);
	    submitButton = new SecondaryOrangeButton(context);
	    LinearLayout.LayoutParams submitButtonParams = new LinearLayout.LayoutParams( DisplayUtil.getDip(context, 300), DisplayUtil.getDip(context, 40) );
	    submitButtonParams.setMargins(margin, margin * 2, margin, margin);
	    submitButton.setLayoutParams(submitButtonParams);
	    submitButton.setText("提        交");
	    submitButton.setOnClickListener(this);
	    formLayout.addView(submitButton);
	    // Adding the ScrollView to contentLayout makes it the visible page, since showSuggestion
	    // has already hidden the previous one.
	    formScrollView.addView(formLayout);
	    contentLayout.addView(formScrollView);
	}

	/**
	 * Callback for a submission; onClick calls it only after the phone check and both non-empty
	 * checks pass.
	 */
	public static interface SubmitListener
	{
		public void onSubmit(String problem, String contact);
	}
	
	
	/**
	 * Accepts exactly 11 digits: 13 then any digit, 15 then any digit but 4, or 18 then 0 or 5 to
	 * 9, followed by eight more digits. For example 13912345678 passes, while 15412345678 and
	 * 18112345678 fail.
	 */
	public boolean isValidMobile(String mobiles) {
        // The class [^4,\D] excludes the digit 4, the comma and every non-digit, leaving 0 to 3
        // and 5 to 9. The pattern is compiled again on each call.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");  
        Matcher m = p.matcher(mobiles);  
        // matches() needs the whole string to fit, so surrounding spaces or a leading country code
        // make it fail.
        return m.matches();  
    }
}
