/*
 * Turns a ticket's records into a list of hash Documents, and renders a Document as text through
 * Json.serialize, passing 1024. Each record's type code decides which of name and address it needs
 * and writes. Records with an unhandled type, or lacking a required address, are skipped. Valid
 * records also get a type name, an optional brand and reference, and a nested request object when
 * the record carries one. That object's recipients come from a recursive call that never adds
 * URLs, and top-level URLs are written only when includeSecure is true.
 */
package com.briroto.android.core;

import com.facebook.ads.internal.j.Place;
import com.facebook.ads.internal.j.Ticket;
import com.facebook.ads.internal.j.TicketEntry;
import com.briroto.android.json.Json;
import com.briroto.android.common.Document;
import com.briroto.android.common.ItemList;
import com.briroto.android.common.ObjectFactory;
import com.briroto.android.hal.StringUtils;

public final class TicketSerializer {
    /**
     * A null document gives null text rather than being serialized.
     */
    static String toText(Document doc)
    {
        if (doc == null) {
            return null;
        }
        return Json.serialize(doc, 1024);
    }

    static Document serializeTickets(Ticket ticket, boolean includeSecure)
    {
        // Get the list of sinks.
        ItemList<Ticketing> sinks = ticket.getRecords();
        int num = sinks.size();
        // No records gives null rather than an empty list, and the recursive recipients call below
        // relies on that to omit the field; records that are all invalid still give an empty list.
        if (0 == num) {
            return null;
        }

        // Create list of sinks.
        Document list = ObjectFactory.createBundle(1);
        for (int i=0; i<num; ++i) {

            // Get the entry and create an object.
            Ticketing sink = sinks.get(i);
            Document item = ObjectFactory.createBundle(2);

            // Now depending on type, do it.
            int type = sink.getType();
            boolean valid = false;
            String name = sink.getName();
            String address = sink.getAddress();
            // Any type code not listed leaves valid false, and the record is dropped.
            switch ( type ) {
                // Types 1, 2, 3 and 8 require an address, and a name is added only alongside it.
                case 1:
                case 2:
                case 3:
                case 8: {
                    if (StringUtils.isEmpty(address) == false) {
                        item.putString(StringUtils.staticString("address"), address);
                        if (StringUtils.isEmpty(name) == false) {
                            item.putString(StringUtils.staticString("name"), name);
                        }
                        valid = true;
                    }
                    break;
                }
                case 4:
                case 5:
                case 9:
                // Types 4, 5, 9 and 10 are valid with neither name nor address.
                case 10: {
                    valid = true;
                    break;
                }
                // Type 6 writes whichever of name and address is present, and is valid even with
                // neither.
                case 6: {
                    if (StringUtils.isEmpty(name) == false) {
                        item.putString(StringUtils.staticString("name"), name);
                    }
                    if (StringUtils.isEmpty(address) == false) {
                        item.putString(StringUtils.staticString("address"), address);
                    }
                    valid = true;
                    break;
                }
                case 7: {
                    if (StringUtils.isEmpty(address) == false) {
                        // Type 7 prefixes the address according to useHashPrefix, so "abc" becomes
                        // "#abc" or "!abc".
                        address = (sink.useHashPrefix() ? "#" : "!") + address;
                        item.putString(StringUtils.staticString("address"), address);
                        if (StringUtils.isEmpty(name) == false) {
                            item.putString(StringUtils.staticString("name"), name);
                        }
                        valid = true;
                    }
                    break;
                }
                case 11: {
                    // Type 11 adds an optional subtype, name and address, and is always valid.
                    String subtype = sink.getSubtype();
                    if (StringUtils.isEmpty(subtype) == false) {
                        item.putString(StringUtils.staticString("subtype"), subtype);
                    }
                    if (StringUtils.isEmpty(name) == false) {
                        item.putString(StringUtils.staticString("name"), name);
                    }
                    if (StringUtils.isEmpty(address) == false) {
                        item.putString(StringUtils.staticString("address"), address);
                    }
                    valid = true;
                    break;
                }
            }

            // Setup common values.
            if (valid) {
                String typeName = Invite.typeName(type);
                item.putString(StringUtils.staticString("type"), typeName);

                String brand = sink.getBrand();
                if (StringUtils.isEmpty(brand) == false) {
                    item.putString(StringUtils.staticString("brand"), brand);
                }

                String reference = sink.getReference();
                if (StringUtils.isEmpty(reference) == false) {
                    item.putString(StringUtils.staticString("reference"), reference);
                }

                // Serialize the ticket if we have it.
                SessionController tkt = (SessionController)sink.getRequest();
                // The record's request must be a SessionController for the cast above; without
                // one, no request object is written.
                if (null != tkt) {
                    Document request = ObjectFactory.createBundle(2);

                    int duration = tkt.getDuration();
                    // Zero or negative durations are left out.
                    if (duration > 0) {
                        request.putLong(StringUtils.staticString("duration"), duration);
                    }
                    String message = tkt.getMessage();
                    if (StringUtils.isEmpty(message) == false) {
                        request.putString(StringUtils.staticString("message"), message);
                    }
                    Place place = tkt.getDestination();
                    // The destination is written only when present and valid.
                    if (null != place && place.isValid()) {
                        request.putObject(StringUtils.staticString("destination"), serializePlace(place));
                    }
                    String name2 = tkt.getName();
                    if (StringUtils.isEmpty(name2) == false) {
                        request.putString(StringUtils.staticString("name"), name2);
                    }
                    // The recursive call passes false, so nested recipients never carry URLs, and
                    // a null result leaves the field out.
                    Document recipients = TicketSerializer.serializeTickets(tkt, false);
                    if (null != recipients) {
                        request.putObject(StringUtils.staticString("recipients"), recipients);
                    }
                    item.putObject(StringUtils.staticString("request"), request);
                }

                // Append now if we should.
                if (includeSecure) {
                    String url = sink.getUrl();
                    if (StringUtils.isEmpty(url) == false) {
                        item.putString(StringUtils.staticString("url"), url);
                    }
                }

            } else {
                item = null;
            }

            // Append the final item.
            if (item != null) {
                // Items are appended in record order.
                list.merge(item);
            }
        }

        // And return document.
        return list;
    }

    /**
     * The name is optional, while latitude and longitude are always written as doubles, even when
     * zero.
     */
    static Document serializePlace(Place place) {
        Document doc = ObjectFactory.createBundle(2);
        String name = place.getName();
        if (StringUtils.isEmpty(name) == false) {
            doc.putString(StringUtils.staticString("name"), name);
        }
        doc.putDouble(StringUtils.staticString("latitude"), place.getLatitude());
        doc.putDouble(StringUtils.staticString("longitude"), place.getLongitude());
        return doc;
    }
}
