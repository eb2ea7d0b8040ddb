/*
 * Lists raw contacts that the contacts provider flags as deleted, and lets the user restore one by
 * tapping it or all of them from a menu, by writing 0 back into their deleted column. Once
 * READ_CONTACTS is granted, either at once in onCreate or later through onRequestPermissionsResult
 * with request code 100, ShowDialog loads the rows under a progress dialog and installs a
 * DeletedAdapter on the list view. A tap goes through ContactClickListener to restoreContact,
 * which reloads through showDeletedContats and getDeletedContacts. The deletedContacts field is
 * the shared source that the search filter, the restore-all guards and each reload read or
 * replace.
 */
package com.syvolor.recoverdeleteddata;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

public class DeletedContacts extends AppCompatActivity implements View.OnClickListener {

    ListView lvDeletedContacts;
    DeletedAdapter deletedAdapter;
    EditText etSearch;
    TextView tvTap;
    private ImageView ivBack, ivMore;
    /**
     * Incremented in restoreAll for each update call that changed at least one row.
     */
    int count = 0;
    /**
     * Shared contact list: loaders replace it, search filters it, and the restore-all guards check
     * it is non-empty.
     */
    ArrayList<ContactEntity> deletedContacts = new ArrayList<>();
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_deleted_contacts);

        // Must run before the listeners below are attached, because it fills the fields they use.
        mappingWidgets();

        /** Showing the deleted contacts in Listview, once contact access is granted */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 is the value onRequestPermissionsResult checks before loading.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS}, 100);
        } else {
            // Reached below API 23 or when the permission is already held.
            new ShowDialog().execute();
        }

        lvDeletedContacts.setOnItemClickListener(new ContactClickListener());
        etSearch.addTextChangedListener(new SearchTextWatcher());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and that is READ_CONTACTS because of the order of the
        // requested array.
        if (requestCode == 100 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new ShowDialog().execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.deleted_contacts, menu);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // restore_all consumes the event and returns true, while refresh and home fall through to
        // the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.restore_all) {
            if (deletedContacts != null && deletedContacts.size() > 0) {
                restoreAll();
            }
            return true;
        }

        if(id == R.id.refresh){
            showDeletedContats();
        }
        if (id == android.R.id.home) {
            Intent intent = new Intent(DeletedContacts.this, SelectContactOrFilesToRecoverActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With the default behaviour the superclass finishes this activity, and the selection
        // screen is then started explicitly.
        super.onBackPressed();

        Intent intent = new Intent(this, SelectContactOrFilesToRecoverActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Binds the views and registers this activity as the click handler for the back and more
     * icons.
     */
    public void mappingWidgets() {
        etSearch = (EditText) findViewById(R.id.etSearch);
        lvDeletedContacts = (ListView) findViewById(R.id.lvDeletedContacts);
        tvTap =(TextView) findViewById(R.id.tvTap);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        ivMore = (ImageView) findViewById(R.id.ivMore);
        ivMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                Intent intent = new Intent(DeletedContacts.this, SelectContactOrFilesToRecoverActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.ivMore:

                // The popup inflates the same menu resource as the action bar, but
                // RestoreAllMenuListener handles its clicks.
                PopupMenu popupMenu = new PopupMenu(this, ivMore);
                popupMenu.getMenuInflater().inflate(R.menu.deleted_contacts, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new RestoreAllMenuListener());
                popupMenu.show();
                break;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    public void restoreContact(String id) {
        Log.i("ID", "::" + id);
        // The id comes from the tapped row's tag, so a raw contact _id of 42 gives the clause
        // "_id=42".
        String where = "_id=" + id;
        ContentValues values = new ContentValues();
        values.put("deleted", "0");

        ContentResolver resolver = getContentResolver();
        int result = resolver.update(ContactsContract.RawContacts.CONTENT_URI,
                values, where, null);
        // The list is reloaded only if a row actually changed, and the old list is cleared first.
        if (result > 0) {
            Toast.makeText(this, "Restored Successfully...", Toast.LENGTH_LONG).show();
            deletedContacts.clear();
            showDeletedContats();
        }
        // Clearing the box fires SearchTextWatcher with an empty query, which rebuilds the adapter
        // over every contact in deletedContacts that has a non-null name.
        etSearch.setText("");
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showDeletedContats() {
        // Without READ_CONTACTS the list is left unchanged and a permission request with code 100
        // is made instead; granting it loads the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS}, 100);
        } else {
            // Runs the query on the calling thread, and the adapter wraps the same list object the
            // field now holds.
            deletedContacts = getDeletedContacts();
            deletedAdapter = new DeletedAdapter(deletedContacts);
            lvDeletedContacts.setAdapter(deletedAdapter);
            deletedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a fresh list of deleted raw contacts and also sets the search box and tap hint
     * according to whether any were found.
     */
    public ArrayList<ContactEntity> getDeletedContacts() {
        ArrayList<ContactEntity> deletedContacts = new ArrayList<>();

        ContentResolver resolver = getContentResolver();

        // The selection is the bare deleted column, so SQLite matches only rows where that value
        // is non-zero.
        Cursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI,
                null, "deleted", null, null);

        // moveToFirst followed by a do-while visits each row once, and only when there is at least
        // one row.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                ContactEntity contact = new ContactEntity();
                // The raw contact's _id, which is later stored as the row tag and used in
                // restoreContact's where clause.
                String rawContactId = cursor.
                        getString(cursor.getColumnIndex(ContactsContract.RawContactsEntity._ID));
                contact.setId(rawContactId);
                // Looks up the phone entity row with the same _id and reads its number column; a
                // null or empty cursor leaves the number as "".
                Cursor numberCursor = resolver.query(ContactsContract.RawContactsEntity.CONTENT_URI,
                        null, "_id" + " = " + rawContactId + " AND " + ContactsContract.RawContactsEntity.MIMETYPE + " = ?",
                        new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}, null);
                if (numberCursor != null && numberCursor.moveToFirst()) {
                    contact.setNumber(numberCursor.
                            getString(numberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                }else {
                    contact.setNumber("");
                }
                numberCursor.close();
                // The display name may be null, and the search filter skips such contacts.
                String name = cursor.
                        getString(cursor.getColumnIndex(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY));
                contact.setName(name);
                deletedContacts.add(contact);
                // Also appends to the list the field currently holds; showDeletedContats then
                // replaces the field with the returned list.
                this.deletedContacts.add(contact);
            } while (cursor.moveToNext());

        }
        cursor.close();

        if(deletedContacts != null && deletedContacts.size() > 0) {
            final Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            // Called from the UI thread in the shown paths, so runOnUiThread runs this block
            // immediately.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    etSearch.setEnabled(true);
                    etSearch.setHint(getResources().getString(R.string.search_contact));
                    etSearch.setHintTextColor(getResources().getColor(R.color.gray3));
                    tvTap.setVisibility(View.VISIBLE);
                    tvTap.startAnimation(slideUp);
                }
            });
        }else{
            etSearch.setEnabled(false);
            etSearch.setHint(getResources().getString(R.string.no_contact));
        }

        return deletedContacts;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void restoreAll() {

        // This clause matches every raw contact with deleted=1, not only the current cursor row.
        String where = "deleted=1";

        ContentValues values = new ContentValues();
        values.put("deleted", "0");

        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI,
                null, "deleted", null, null);

        Log.i("count", "" + cursor.getCount());
        // Each row still flagged "1" triggers the same bulk update, and count grows only for calls
        // that changed rows.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                String deleted = cursor.
                        getString(cursor.getColumnIndex("deleted"));
                if (deleted.equals("1")) {

                    int result = resolver.update(ContactsContract.RawContacts.CONTENT_URI,
                            values, where, null);

                    if (result > 0) {
                        count++;
                    }
                }
            } while (cursor.moveToNext());

            // The toast and reload depend only on the cursor having had rows, not on count.
            Toast.makeText(this, "All Contacts Restored...", Toast.LENGTH_LONG).show();
            deletedContacts.clear();
            showDeletedContats();

        }
        cursor.close();

        // These steps run after the reload, so they set the final state of the tap hint and search
        // box: the hint slides away and is hidden at the end, and search is disabled.
        Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        tvTap.startAnimation(slideDown);
        slideDown.setAnimationListener(new HideTapAnimationListener());
        etSearch.setHint(getResources().getString(R.string.no_contact));
        etSearch.setEnabled(false);
    }

    /**
     * Loads deleted contacts off the UI thread: the cursor is opened in onPreExecute and walked in
     * doInBackground, and onPostExecute publishes the task's own list.
     */
    public class ShowDialog extends AsyncTask {

        private ProgressDialog progressDialog;
        private ContentResolver contentResolver;
        private Cursor cursor;
        final ArrayList<ContactEntity> list = new ArrayList<>();
        /**
         * Next value passed to setProgress; it starts at 0 for each load.
         */
        int progress=0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(DeletedContacts.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Loading Deleted Contacts");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            contentResolver = getContentResolver();
            // The query runs here, on the UI thread, before the progress dialog is shown.
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                    null, "deleted", null, null);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        protected Object doInBackground(Object[] objects) {
            if (cursor.getCount() > 0) {
                // The bar's maximum is the row count, so with 5 rows the bar gets values 0 through
                // 4 in turn.
                progressDialog.setMax(cursor.getCount());
                progress =0;
            }
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                do {
                    ContactEntity contact = new ContactEntity();
                    String rawContactId = cursor.
                            getString(cursor.getColumnIndex(ContactsContract.RawContactsEntity._ID));
                    contact.setId(rawContactId);
                    Cursor numberCursor = contentResolver.query(ContactsContract.RawContactsEntity.CONTENT_URI,
                            null, "_id" + " = " + rawContactId + " AND " + ContactsContract.RawContactsEntity.MIMETYPE + " = ?",
                            new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}, null);
                    if (numberCursor != null && numberCursor.moveToFirst()) {
                        contact.setNumber(numberCursor.
                                getString(numberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                    }else {
                        contact.setNumber("");
                    }
                    numberCursor.close();
                    String name = cursor.
                            getString(cursor.getColumnIndex(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY));
                    contact.setName(name);

                    // The contact goes both into the task's own list and into the field, which
                    // onPostExecute then replaces with this list.
                    list.add(contact);
                    deletedContacts.add(contact);
                    // Each row advances the dialog progress by one.
                    new ProgressUpdater().run();
                } while (cursor.moveToNext());
            }
            cursor.close();
            return null;
        }

        /**
         * Sets the bar to the current value and then advances it, and doInBackground calls run()
         * directly on the background thread.
         */
        class ProgressUpdater implements Runnable{
            @Override
            public void run() {
                progressDialog.setProgress(progress);
                progress++;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // onPostExecute already runs on the UI thread, so these runOnUiThread blocks execute
            // immediately and in order before the dialog is dismissed.
            final Animation slideUp = AnimationUtils.loadAnimation(DeletedContacts.this, R.anim.slide_up);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // list is final and never null, so only its size decides between search
                    // enabled and the no-contact hint.
                    if(list != null && list.size() > 0) {
                        etSearch.setEnabled(true);
                        etSearch.setHint(getResources().getString(R.string.search_contact));
                        etSearch.setHintTextColor(getResources().getColor(R.color.gray3));
                        tvTap.setVisibility(View.VISIBLE);
                        tvTap.startAnimation(slideUp);
                    }else{
                        etSearch.setEnabled(false);
                        etSearch.setHint(getResources().getString(R.string.no_contact));
                    }
                }
            });

            deletedContacts = list;
            deletedAdapter = new DeletedAdapter(deletedContacts);
            runOnUiThread(new SetAdapterRunnable());
            progressDialog.dismiss();
        }

        /**
         * Attaches the adapter that onPostExecute built over the loaded list.
         */
        class SetAdapterRunnable implements Runnable {
            @Override
            public void run() {
                lvDeletedContacts.setAdapter(deletedAdapter);
                deletedAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Presents a list of contacts without copying it; each row shows the name, shows the number
     * only if it is present, and stores the raw contact id as the view's tag.
     */
    public class DeletedAdapter extends BaseAdapter {

        TextView tvName;
        TextView tvNumber;
        ArrayList<ContactEntity> mcontacts;

        public DeletedAdapter(ArrayList<ContactEntity> contacts) {
            this.mcontacts = contacts;
        }

        @Override
        public int getCount() {
            return mcontacts.size();
        }

        @Override
        public Object getItem(int position) {
            return mcontacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids; the contact id travels through the view tag instead.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ContactEntity contact = mcontacts.get(position);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // A recycled row view is reused, and a new one is inflated only when none is given.
            if (view == null) {
                view = inflater.inflate(R.layout.contact_row, null);
            }

            tvName = (TextView) view.findViewById(R.id.tvName);
            tvNumber = (TextView) view.findViewById(R.id.tvNumber);

            tvName.setText(contact.getName());
            // Contacts given "" because no phone row was found end up with the number line hidden.
            if(contact.getNumber() != null && !contact.getNumber().equals("")) {
                tvNumber.setVisibility(View.VISIBLE);
                tvNumber.setText(contact.getNumber());
            }else{
                tvNumber.setVisibility(View.GONE);
            }
            // ContactClickListener reads this tag to know which raw contact to restore.
            view.setTag(contact.getId());

            return view;
        }
    }

    class ContactClickListener implements AdapterView.OnItemClickListener{
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The tag is the raw contact _id string that getView set.
            restoreContact(view.getTag().toString());
        }
    }

    class SearchTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Filters the full deletedContacts list, not the currently shown one, so deleting
            // characters widens the results again.
            int textlength = charSequence.length();
            ArrayList<ContactEntity> tempContacts = new ArrayList<>();
            for(ContactEntity c : deletedContacts){
                if( c.getName() != null) {
                    // A name shorter than the query cannot contain it, so it is skipped before the
                    // case-insensitive substring test: "an" matches both "Anna" and "Dan".
                    if (textlength <= c.getName().length()) {
                        if (c.getName().toLowerCase().contains(charSequence.toString().toLowerCase()))
                            tempContacts.add(c);
                    }
                }
            }
            // A new adapter is built for each change, and the field now points at the filtered
            // adapter.
            deletedAdapter = new DeletedAdapter(tempContacts);
            lvDeletedContacts.setAdapter(deletedAdapter);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    class RestoreAllMenuListener implements PopupMenu.OnMenuItemClickListener{
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Only restore_all has an action; any other item is consumed and does nothing.
            switch (menuItem.getItemId()){
                case R.id.restore_all:
                    // As from the action bar, only once deleted contacts have been loaded.
                    if (deletedContacts != null && deletedContacts.size() > 0) {
                        restoreAll();
                    }
                    break;
            }
            return true;
        }
    }

    class HideTapAnimationListener implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Hides the tap hint once the slide-down started in restoreAll finishes.
            tvTap.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
