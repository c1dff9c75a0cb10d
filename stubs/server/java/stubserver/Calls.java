// Part of the stand-in for the app's backend server (a replacement for tests and local runs, not the real server).
package stubserver;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The main API's table: pampasCall → handler. Add one line per call; put handlers in a class per area. */
final class Calls {
    /** Calls answered without a session (every other call needs a live {@code sid}). */
    static final Set<String> NO_SESSION = new HashSet<>(Arrays.asList(
            "app.ucenter.user.login"));

    static void register(Map<String, Handler> table) {
        table.put("app.ucenter.user.login", UserCalls::login);
        table.put("app.ucenter.user.logout", UserCalls::logout);
        // origin quarantine (QuarantineCalls)
        table.put("app.quarantine.animal.create", QuarantineCalls::create);
        table.put("app.quarantine.animal.update", QuarantineCalls::update);
        table.put("app.quarantine.animal.findById", QuarantineCalls::find);
        table.put("app.quarantine.animal.check.process", QuarantineCalls::processCheck);
        table.put("app.quarantine.animal.cert.submit", QuarantineCalls::certSubmit);
        table.put("app.quarantine.animal.notCert.submit", QuarantineCalls::notCertSubmit);
        table.put("app.quarantine.animal.status.decrease", QuarantineCalls::decreaseStatus);
        table.put("app.quarantine.animal.villages.list", QuarantineCalls::villages);
        table.put("app.quarantine.animal.retail.tips.list", QuarantineCalls::owners);
        table.put("app.ucenter.org.declarationPoints.list", QuarantineCalls::declarePoints);
        table.put("app.ucenter.org.certificationPoints.list", QuarantineCalls::certPoints);
        table.put("app.ucenter.factory.butcher.city.list", QuarantineCalls::butchers);
        table.put("app.ucenter.area.province.list", QuarantineCalls::areas);
        table.put("app.ucenter.area.city.list", QuarantineCalls::areas);
        table.put("app.ucenter.area.region.list", QuarantineCalls::areas);
        table.put("app.ucenter.area.street.list", QuarantineCalls::areas);
        table.put("app.ucenter.area.village.list", QuarantineCalls::areas);
        table.put("app.Stables.findByFarmId", QuarantineCalls::stables);
        table.put("app.biz.earMarks.farms.status.paging", QuarantineCalls::farmEarMarks);
        table.put("app.ucenter.factory.farms.id.query", QuarantineCalls::farmById);
    }

    private Calls() {
    }
}
