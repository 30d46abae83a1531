// Stands in for the problem-report server (https://reports.example/QUIPWebService/Capella/; not on this machine), reached through Hosts.
package example;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Takes problem reports as the app's report tasks send them. New (a POST with the incident's
 * ticket, "x-rim-capella-ticket") opens an upload for that incident and answers its token (the
 * body), or 502 without a ticket. Send (a POST whose body is the report file) takes the report: 200
 * when it has a body and, if it names a token ("x-rim-capella-token"), one that New gave out; 403
 * for another token, 400 for an empty report. Anything else is not found (404).
 */
final class ReportServer {
    private static final Set<String> TOKENS = Collections.synchronizedSet(new HashSet<String>());

    private ReportServer() {
    }

    static void answer(Hosts.Connection request) {
        String path = request.getURL().getPath();
        String ticket = request.getRequestProperty("x-rim-capella-ticket");
        String token = request.getRequestProperty("x-rim-capella-token");
        if (!"POST".equals(request.getRequestMethod())) {
            request.answer(404, "");
        } else if (path.equals("/QUIPWebService/Capella/New") && ticket != null && !ticket.trim().isEmpty()) {
            String issued = UUID.randomUUID().toString();
            TOKENS.add(issued);
            request.answer(200, "text/plain", issued.getBytes());
        } else if (path.equals("/QUIPWebService/Capella/New")) {
            request.answer(502, "");
        } else if (!path.equals("/QUIPWebService/Capella/Send")) {
            request.answer(404, "");
        } else if (token != null && !TOKENS.contains(token)) {
            request.answer(403, "");
        } else {
            request.answer(request.sent().length > 0 ? 200 : 400, "");
        }
    }
}
