/*
 * Builds plain-text diagnostic strings from static fields and live session objects. It produces an
 * underscore-joined identifier line, a properties report, and a per-session report. Each method
 * appends into a pre-sized StringBuilder and returns the text without changing any state.
 * buildReport dereferences platform, so platform must be assigned before it is called. A null
 * deviceId is replaced by a fixed placeholder, while appKey and context go through
 * StringUtils.safeString.
 */
package com.briroto.android.core;

import com.facebook.ads.internal.j.Ticket;
import com.briroto.android.api.TicketItem;
import com.briroto.android.api.TicketManager;
import com.briroto.android.json.Json;
import com.briroto.android.hal.DebugInfo;
import com.briroto.android.hal.DeviceUtils;
import com.briroto.android.hal.StringUtils;
import com.briroto.android.common.Document;
import com.briroto.android.common.ItemList;

import java.util.Enumeration;

/**
 *  Helper class to generate debug reports
 */
final class ReportBuilder
{
    /**
     * Read only by buildReport, to pass its context to DebugInfo. A null value would throw there.
     */
    public static com.briroto.android.hal.ContextHolder platform;
    public static String appKey;
    public static String context;
    public static String deviceId;

    /**
     *  Builds a status line describing the client build and the device.
     *
     *  @param  now the current time
     *
     *  @return the status line
     */
    public static String buildUserAgent(long now)
    {
        // The fields are, in order: timestamp, random hex id, device id, apiPath, version, "R",
        // locale, OS version, brand and model, joined by underscores. Because of randomHexId, two
        // calls with the same time still differ.
        StringBuilder sb = new StringBuilder(256);
        sb.append(DeviceUtils.formatTimestamp(now));
        sb.append('_');
        sb.append(DeviceUtils.randomHexId());
        sb.append('_');
        sb.append(null == deviceId ? StringUtils.staticString("unknown-device-id") : deviceId);
        sb.append('_');
        sb.append(ServerUrls.apiPath);
        sb.append('_');
        // The version is written as 2.20_97, with the third number after an underscore.
        // buildReport writes the same numbers as 2.20.97.
        sb.append(2);
        sb.append('.');
        sb.append(20);
        sb.append('_');
        sb.append(97);
        sb.append("_R_");
        sb.append(DeviceUtils.getLocaleCode());
        sb.append('_');
        sb.append(DeviceUtils.getOsVersion());
        sb.append('_');
        sb.append(DeviceUtils.getBrand());
        sb.append('_');
        sb.append(DeviceUtils.getModel());
        return sb.toString();
    }

    /**
     *  Builds a simple text report.
     *
     *  @param  reportName    name of the report
     *  @param  runtime       additional runtime information
     *  @param  errorDetails  additional error details
     *
     *  @return the collected report
     */
    public static String buildReport(String reportName, String runtime, String errorDetails)
    {
        /* Collect the debug report contents */
        StringBuilder sb = new StringBuilder(10240);
        // Only the result of truncating to 6 is written, always followed by "...".
        String key = StringUtils.truncate(StringUtils.safeString(appKey), 6);
        sb.append("Properties:");
        sb.append("\nReport Name:       ");
        sb.append(reportName);
        sb.append("\nBase Url:          ");
        sb.append(StringUtils.safeString(context));
        sb.append("\nApplication Key:   ");
        sb.append(key);
        sb.append("...");
        sb.append("\nApi Version:       ");
        sb.append(2);
        sb.append('.');
        sb.append(20);
        sb.append('.');
        sb.append(97);
        // The full version is the short one plus three zero parts: 2.20.97.0.0.0.
        sb.append("\nApi Version Full:  ");
        sb.append(2);
        sb.append('.');
        sb.append(20);
        sb.append('.');
        sb.append(97);
        sb.append('.');
        sb.append(0);
        sb.append('.');
        sb.append(0);
        sb.append('.');
        sb.append(0);
        sb.append("\nApp Build Name:    ");
        sb.append(ServerUrls.apiPath);
        // Device details are appended directly after the build name, before the optional sections.
        DebugInfo.appendDeviceInfo(platform.getContext(), sb);
        // Each optional section appears only when its text is non-empty, so a report with neither
        // ends at the device details.
        if (!StringUtils.isEmpty(runtime))
        {
            sb.append("\n\nRuntime:");
            sb.append(runtime);
        }
        if (!StringUtils.isEmpty(errorDetails))
        {
            sb.append("\n\nError Details:");
            sb.append(errorDetails);
        }
        return sb.toString();
    }

    /**
     * Builds the platforms report with internal diagnostics info.
     *
     * @param platforms the platforms collection.
     * @param extra     <code>true</code> if the extended report should be
     *                  constructed.
     *
     * @return the platforms report string.
     */
    public static String buildPlatformsReport(com.briroto.android.hal.CopyableVector<BrirotoSession> platforms, boolean extra)
    {
        String s;
        // A null or empty collection yields the single line below instead of per-session details.
        if ((null == platforms) || (0 == platforms.size()))
        {
            s = StringUtils.staticString("\nNo platforms found");
        }
        else
        {
            // now is sampled once, so every session's durations are measured from the same
            // instant.
            long now = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder(10240);
            int count = platforms.size();
            for (int ii = 0;ii < count;++ii)
            {
                BrirotoSession platform = platforms.elementAt(ii);
                // A session that has not started contributes a marker line and nothing else.
                if (!platform.isStarted())
                {
                    sb.append("\nNot started platform found");
                    continue;
                }

                /* Add configuration */
                SessionData state = platform.getConfig();
                sb.append("\nConfig:            ");
                sb.append(Json.serialize(state.getContents(), 1024));
                sb.append("\nDevice Id:         ");
                sb.append(StringUtils.safeString(state.getDeviceId()));
                Document value = state.getPreviousLocation();
                // For each key whose value is an object, that object's "un" string is recorded
                // under the same key, and non-object values are skipped. For example,
                // {"a":{"un":"x"},"b":5} becomes {"a":"x"}.
                if ((null != value) && (0 != value.size()))
                {
                    /* Add the linked accounts */
                    Document accounts = new DataValue(2);
                    Enumeration<String> it = value.keys();
                    while (it.hasMoreElements())
                    {
                        String key = it.nextElement();
                        Document loc = value.getObject(key);
                        if (null != loc)
                        {
                            accounts.putString(key, loc.getString(StringUtils.staticString("un")));
                        }
                    }
                    sb.append("\nAccounts:          ");
                    sb.append(Json.serialize(accounts, 1024));
                }

                /* Add the connectivity statistics */
                PollTimer stats = platform.getTimer();
                // Both durations are whole seconds by integer division. A start time 90500 ms
                // before now prints Lifetime 90.
                if (null != stats)
                {
                    sb.append("\nLifetime:          ");
                    sb.append((now - stats.getStartTime()) / 1000);
                    sb.append("\nSwitches:          ");
                    sb.append(stats.getCount());
                    sb.append("\nState:             ");
                    sb.append(platform.isActive() ? "active" : "passive");
                    sb.append("\nState Duration:    ");
                    sb.append((now - stats.getEndTime()) / 1000);
                }

                // Ticket details are added only for the extended report.
                if (extra)
                {
                    /* Add the tickets */
                    TicketManager manager = platform.getTicketManager();
                    if (null != manager)
                    {
                        ItemList<Ticket> items = manager.getTickets();
                        if (null != items)
                        {
                            int tcount = items.length();
                            if (0 != tcount)
                            {
                                /* Add tickets details: count and details of the first 3 tickets */
                                sb.append("\nTickets Count:     ");
                                sb.append(tcount);
                                sb.append("\nTickets:          ");
                                // At most three tickets are examined, and only the first item of
                                // each is used. Null tickets, empty item lists and empty details
                                // are skipped silently, and the rest are appended on one line
                                // separated by spaces. With 5 tickets, the count shows 5 and
                                // details come from tickets 0 to 2.
                                int dcount = Math.min(tcount, 3);
                                for (int jj = 0;jj < dcount;++jj)
                                {
                                    Ticket ticket = items.get(jj);
                                    if (null != ticket)
                                    {
                                        ItemList<TicketItem> disps = ticket.getItems();
                                        if ((null != disps) && (0 != disps.length()))
                                        {
                                            TicketItem disp = disps.get(0);
                                            if (null != disp)
                                            {
                                                String details = disp.getDetails();
                                                if (!StringUtils.isEmpty(details))
                                                {
                                                    sb.append(' ');
                                                    sb.append(details);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            s = sb.toString();
        }
        return s;
    }
}
