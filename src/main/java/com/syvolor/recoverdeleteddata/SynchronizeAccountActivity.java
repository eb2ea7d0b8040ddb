/*
 * Lists the device accounts that sync contacts and lets the user force a contacts sync on one of
 * them. onCreate reads the accounts only when GET_ACCOUNTS is granted. For each syncable account
 * it keeps the display name in stringList and the Account itself in syncableAccounts, at the same
 * index. Tapping a row runs ShowDialog, which requests the sync, shows a progress dialog for a
 * fixed three seconds and then reports success.
 */
package com.syvolor.recoverdeleteddata;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class SynchronizeAccountActivity extends AppCompatActivity implements View.OnClickListener {


    private Account[] accounts;
    // Accounts shown in the list, in the same order as stringList
    private ArrayList<Account> syncableAccounts = new ArrayList<>();
    private ArrayList<String> stringList;
    private ImageView ivBack;
    private ListView lvAccountList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synchronize_account);
        bindView();
        stringList = new ArrayList<>();
        AccountManager am = AccountManager.get(this);
        // Without this permission, no adapter or click listener is set, so the list stays empty
        // and rows cannot be tapped.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.GET_ACCOUNTS)
                == PackageManager.PERMISSION_GRANTED) {
            accounts = am.getAccounts();
            stringList.clear();
            syncableAccounts.clear();
            for (Account account : accounts) {
                // getIsSyncable returns a positive value when the account syncs contacts, zero
                // when it does not and a negative value when that is not yet known; only the
                // positive case is kept.
                if (ContentResolver.getIsSyncable(account, ContactsContract.AUTHORITY) > 0) {
                    // Keep only the account name out of "Account {name=..., type=...}"
                    String str = account.toString().substring(account.toString().indexOf("=") + 1, account.toString().indexOf(","));
                    // The name and the Account are added together, so one list position indexes
                    // both lists; for example, "Account {name=abc, type=xyz}" puts "abc" here.
                    stringList.add(str);
                    syncableAccounts.add(account);
                }
            }
            lvAccountList.setAdapter(new AccountListAdapter(stringList, SynchronizeAccountActivity.this));

            lvAccountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // position is the tapped row index, which matches syncableAccounts because the
                    // adapter was built from stringList in the same order.
                    new ShowDialog(position).execute();
                }
            });

        }


    }

    private void bindView() {
        lvAccountList = (ListView) findViewById(R.id.lvAccountList);

        ivBack = (ImageView) findViewById(R.id.back);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only closes this screen; it does not start another one.
        finish();
    }

    /**
     * Runs one sync request per tap: the request and the dialog are handled on the UI thread in
     * onPreExecute, a fixed wait runs in the background, and onPostExecute closes the dialog.
     */
    public class ShowDialog extends AsyncTask {
        ProgressDialog progressDialog;

        int position;

        public ShowDialog(int position) {
            this.position = position;
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            try {
                // This three-second pause is the whole background step; it neither waits for nor
                // checks the sync itself.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Bundle extr = new Bundle();
            extr.putBoolean("force", true);
            // requestSync only schedules the sync, with the "force" extra attached, and returns at
            // once, so the dialog that follows does not track the sync's progress.
            ContentResolver.requestSync(syncableAccounts.get(position), ContactsContract.AUTHORITY, extr);
            progressDialog = new ProgressDialog(SynchronizeAccountActivity.this);
            progressDialog.setMessage("Please Wait");
            progressDialog.setTitle("Synchronizing");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            progressDialog.dismiss();
            // The message appears after the fixed delay, whatever the sync's actual outcome.
            Toast.makeText(SynchronizeAccountActivity.this, "Contacts Synchronization Successfull...", Toast.LENGTH_SHORT).show();

        }
    }
}
