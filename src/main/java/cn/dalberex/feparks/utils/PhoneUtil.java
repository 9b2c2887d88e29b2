/*
 * Reads the device's contact phone rows into MemberBean entries, keeping only rows with a name and
 * a number that passes StringUtils.isValidPhone after spaces are stripped. A contact with several
 * numbers can give several entries.
 */
package cn.dalberex.feparks.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import cn.dalberex.feparks.feature.member.MemberBean;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtil {
    private Context context;
    private Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

    public PhoneUtil(Context context) {
        this.context = context;
    }

    public List<MemberBean> getContacts() {
        List<MemberBean> contactBeans = new ArrayList<>();
        // Any exception during the query or loop is printed, and the entries collected so far are
        // returned.
        try {
            Cursor cursor = context.getContentResolver().query(phoneUri,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                    null, null, null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phoneNumber)) {
                    // Strips runs of spaces, so "123 456" becomes "123456".
                    phoneNumber = phoneNumber.replaceAll(" +", "");
                    // Entry ids are the list size at insertion, so accepted contacts get "0", "1",
                    // "2" in cursor order, and rejected rows use up no id.
                    if (StringUtils.isValidPhone(phoneNumber))
                        contactBeans.add(new MemberBean(contactBeans.size() + "", name, phoneNumber));
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contactBeans;
    }
}
