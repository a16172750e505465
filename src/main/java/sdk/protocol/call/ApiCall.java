package sdk.protocol.call;

import sdk.pay.core.request.GlobalContext;
import app.tid.store.TidStore;

import android.text.TextUtils;

import com.alipay.sdk.protocol.a;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Model representing a single parsed API call.
 *
 * <p>The instances are constructed from raw string calls and their normalized arguments.</p>
 */
public class ApiCall
{
    /** Original source string for this call. */
    public String name;
    /** Protocol type resolved from {@link #name}. */
    public a type;
    /** Parsed arguments between the parentheses and commas. */
    public String[] args;

    /**
     * Only the source text is set; type and args stay null until assigned.
     */
    public ApiCall(String name)
    {
        this.name = name;
    }

    public ApiCall(String name, a type)
    {
        this.name = name;
        this.type = type;
    }

    /**
     * Parses one or more calls from the payload object.
     *
     * @param data root JSON object containing the optional {@code name} property
     * @return a list of parsed {@link ApiCall} entries (may be empty)
     */
    public static List<ApiCall> parseCalls(JSONObject data)
    {
        List<ApiCall> list = new ArrayList<>();
        if (data == null)
        {
            return list;
        }
        // A missing or empty name gives an empty list, because splitCalls returns null for it.
        String name = data.optString("name", "");
        String[] calls = splitCalls(name);
        if (calls == null)
        {
            return list;
        }
        for (int i = 0; i < calls.length; i++)
        {
            // Segments whose resolved type is a.None are dropped without error.
            a type = a.a(calls[i]);
            if (type != a.None)
            {
                ApiCall call = new ApiCall(calls[i], type);
                call.args = parseArgs(calls[i]);
                list.add(call);
            }
        }
        return list;
    }

    /**
     * Saves a tid when the call's three arguments start with {@code tid}.
     *
     * @param call parsed call to inspect
     */
    public static void applyTidCall(ApiCall call)
    {
        String[] args = call.getArgs();
        // Only exactly three arguments qualify; e.g. the call text x('tid', 'k', 'v') parses to
        // tid, k, v and saves k with v.
        if (args.length != 3)
        {
            return;
        }

        if (TextUtils.equals("tid", args[0]))
        {
            TidStore tidStore = TidStore.getInstance(GlobalContext.getInstance().getContext());
            // Nothing is saved when either value is empty.
            if (!TextUtils.isEmpty(args[1]) && !TextUtils.isEmpty(args[2]))
            {
                tidStore.saveTid(args[1], args[2]);
            }
        }
    }

    public static String[] parseArgs(String call)
    {
        List<String> list = new ArrayList<>();
        int start = call.indexOf('(');
        int end = call.lastIndexOf(')');
        // Returns null when either parenthesis is missing or ')' comes before '('; lastIndexOf
        // keeps nested parentheses inside the argument text.
        if (start != -1 && end != -1 && end > start)
        {
            String args = call.substring(start + 1, end);
            // Splitting only on quote-comma-quote keeps plain commas inside an argument; e.g. 'a',
            // 'b','c' splits into 'a, b, c' and stripping quotes gives a, b, c. Empty parentheses
            // give one empty argument.
            String[] argsSplit = args.split("' *, *'", -1);
            for (int i = 0; i < argsSplit.length; i++)
            {
                list.add(argsSplit[i].trim().replaceAll("'", "").replaceAll("\"", ""));
            }
            return list.toArray(new String[0]);
        }
        return null;
    }

    public static String[] splitCalls(String name)
    {
        // split drops trailing empty segments but keeps empty ones between two separators.
        return !TextUtils.isEmpty(name) ? name.split(";") : null;
    }

    public String getName()
    {
        return name;
    }

    public a getType()
    {
        return type;
    }

    public String[] getArgs()
    {
        return args;
    }
}
