/*
 * Feedback screen on BaseActivity. BaseActivity sets the activity_feedback layout and calls init,
 * which titles the top bar, makes its back button finish, and wires the submit button. Submitting
 * only reads the text to test it for emptiness.
 */
package com.quadevex.lahsd.xiaoriben.activity;

import android.widget.EditText;
import android.widget.Toast;

import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Feedback form: refuses empty input, otherwise thanks the user and closes (nothing is sent).
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.top_bar);
        topBar.setTitle(R.string.feedback_title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        EditText input = findViewById(R.id.et_feedback);
        findViewById(R.id.submit).setOnClickListener(v -> {
            // Because of trim, input made only of spaces counts as empty: the feedback_empty toast
            // shows and the screen stays open.
            if (input.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, R.string.feedback_thanks, Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
