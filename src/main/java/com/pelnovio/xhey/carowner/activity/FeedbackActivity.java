/*
 * Lets the user type feedback and post it to the server, with the submit button enabled only while
 * the trimmed text is non-empty. onCreateUI also turns the tail of the contact line into a link
 * that dials the service number. postFeedback sends the text: on success it shows a toast and
 * closes the screen, and on failure it shows the server's message and leaves the text in place for
 * another try.
 */
package com.pelnovio.xhey.carowner.activity;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnovio.util.ToastUtils;
import com.pelnovio.xhey.PhoneNumbers;
import com.pelnovio.xhey.activity.BaseActivity;
import com.pelnovio.xhey.carowner.R;
import com.pelnovio.xhey.api.ApiCallbacks;

/**
 * 意见反馈
 *
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    public void onCreateUI() {
        setContentView(R.layout.feedback);

        setTitle(R.string.setting_feedback);

        final EditText editTextFeedback = findViewById(R.id.eidtText1);

        editTextFeedback.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Checks the trimmed text, as it is posted at submit time.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mBtnPost.setEnabled(false);
                } else {
                    mBtnPost.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mBtnPost = findViewById(R.id.btnSubmit);
        // Stays disabled until the watcher sees text that is not blank.
        mBtnPost.setEnabled(false);
        mBtnPost.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The trimmed text is posted, which matches the check the watcher uses to enable
                // the button.
                String feedback = editTextFeedback.getEditableText().toString().trim();

                postFeedback(feedback);

            }
        });


        TextView txtViewContact = findViewById(R.id.txtViewContact);

        txtViewContact.setMovementMethod(LinkMovementMethod.getInstance());
        txtViewContact.setLinkTextColor(getResources().getColor(R.color.white_gray2));

        String contactText = txtViewContact.getText().toString();
        SpannableStringBuilder contact = new SpannableStringBuilder(contactText);
        // Makes the last 12 characters of the contact text a clickable span that dials the service
        // number. For example, with a 40-character text the span covers positions 28 to 40.
        contact.setSpan(new RegisterActivity.Clickable(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startDialActivity(PhoneNumbers.SERVICE_PHONE);

            }
        }), contactText.length() - 12, contactText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtViewContact.setText(contact);

    }

    Button mBtnPost;

    @Override
    public void onInitData() {

    }

    final void postFeedback(String feedback) {

        // On success the screen finishes, and on failure the dialog is dismissed so the user can
        // submit again.
        showProgressDialog(R.string.post_ing);

        mWebApi.submitFeedback(getCurrentUserId(), feedback, new ApiCallbacks.ResultCallback<String>() {

            @Override
            public String asDataObject(String levelData) {

                // The raw response is passed through, since success only shows a toast and closes
                // the screen.
                return levelData;
            }

            @Override
            public void onSuccessResult(String result) {

                ToastUtils.show(mApp, R.string.feedback_ok);

                FeedbackActivity.this.finish();

            }

            @Override
            public void onFailed(String errorNo, String errorMessage) {

                ToastUtils.show(mApp, errorMessage);
                dismissProgressDialog();

            }
        });
    }
}
