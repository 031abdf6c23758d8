// Stand-in for the broker's A-share trade module, which is no part of this tree: the app opens it
// at /tradestock_Activity/main (持仓's 同步, and menu entries such as 逆回购 naming the function in
// func_name). It shows the function it was opened for, logs an A-share account in against the
// data file stubs/standin/astock/astockdata.txt (under the working directory, the project dir when
// the tests run, or the path in the system property standin.astock.data), hands that account's
// holdings to the app through QlgSdkGetHqService.saveHoldInfo and finishes.
package standin.astock;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gallenor.R;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.obnonia.wealth.holdingstock.HoldingConstant;

import standin.DataFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/tradestock_Activity/main")
public class AstockTradeActivity extends Activity {
    static final String DEFAULT_PATH = "stubs/standin/astock/astockdata.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.astock_standin_login);
        String func = getIntent().getStringExtra("func_name");
        if (!TextUtils.isEmpty(func)) {
            TextView tvFunc = (TextView) findViewById(R.id.tv_astock_func);
            tvFunc.setText(func);
            tvFunc.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_astock_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(((EditText) findViewById(R.id.et_astock_account)).getText().toString().trim(),
                        ((EditText) findViewById(R.id.et_astock_pwd)).getText().toString());
            }
        });
    }

    private void login(String account, String password) {
        Map<String, List<String[]>> data = load();
        boolean known = false;
        for (String[] row : rows(data, "accounts")) {
            known |= row[0].equals(account) && row[1].equals(password);
        }
        if (!known) {
            TextView tvError = (TextView) findViewById(R.id.tv_astock_error);
            tvError.setText("资金账号或密码错误");
            tvError.setVisibility(View.VISIBLE);
            return;
        }
        // Rows with the keys HoldingStockCacheManager.cache reads: type, m(arket), c(ode), v (cost).
        List<Map> holdings = new ArrayList<>();
        for (String[] row : rows(data, "holdings")) {
            if (row[0].equals(account)) {
                Map<String, Object> m = new HashMap<>();
                m.put("type", HoldingConstant.HOLD);
                m.put("m", row[1]);
                m.put("c", row[2]);
                m.put("v", row[3]);
                holdings.add(m);
            }
        }
        // The account is shown as the synced fund account; the last argument is the holding type
        // whose stored rows the cache replaces with these.
        ARouter.getInstance().navigation(QlgSdkGetHqService.class).saveHoldInfo(holdings, account, HoldingConstant.HOLD);
        finish();
    }

    /** The data file's [sections], each a list of '|'-separated records. */
    private static Map<String, List<String[]>> load() {
        File f = new File(System.getProperty("standin.astock.data", DEFAULT_PATH));
        try {
            return DataFile.read(f);
        } catch (IOException e) {
            throw new IllegalStateException("A-share stand-in data file not found: " + f.getAbsolutePath()
                    + " (run from the project dir or set -Dstandin.astock.data)", e);
        }
    }

    private static List<String[]> rows(Map<String, List<String[]>> data, String section) {
        List<String[]> r = data.get(section);
        return r == null ? new ArrayList<String[]>() : r;
    }
}
