// Stand-in for the ear-tag camera scanner (cn.ac.ict.earmarktest CaptureActivity), a device not
// served: a plain screen where the scanned code is typed (EditText android.R.id.edit) and OK
// (android.R.id.button1) returns RESULT_OK with the text under the extras "Content" (what the
// callers read) and "result".
package cn.ac.ict.earmarktest.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText code = new EditText(this);
        code.setId(android.R.id.edit);
        code.setHint("扫描内容");
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            String text = code.getText().toString();
            setResult(RESULT_OK, new Intent().putExtra("Content", text).putExtra("result", text));
            finish();
        });
        root.addView(code);
        root.addView(ok);
        setContentView(root);
    }
}
