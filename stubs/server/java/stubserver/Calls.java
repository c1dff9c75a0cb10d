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
            "app.ucenter.user.login",
            "app.burying.event.batch.create", "app.burying.page.batch.create", "app.burying.login.batch.create"));

    static void register(Map<String, Handler> table) {
        table.put("app.ucenter.user.login", UserCalls::login);
        table.put("app.ucenter.user.logout", UserCalls::logout);
        // core (CoreCalls)
        table.put("app.system.configuration.query", CoreCalls::configuration);
        table.put("app.system.dictionary.version.query", CoreCalls::dictionaryVersion);
        table.put("app.system.dictionary.query", CoreCalls::dictionary);
        table.put("app.ucenter.user.local.userId.query", CoreCalls::userLocal);
        table.put("app.ucenter.user.gov.userId.query", CoreCalls::govUser);
        table.put("app.farmrecords.breed.report.statistics", CoreCalls::breedStatistics);
        // burying point (BuryingCalls)
        table.put("app.burying.event.batch.create", BuryingCalls.create("eventBuryings"));
        table.put("app.burying.page.batch.create", BuryingCalls.create("pageBuryings"));
        table.put("app.burying.login.batch.create", BuryingCalls.create("loginBuryings"));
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
        table.put("app.ucenter.factory.farms.userId.query", QuarantineCalls::farmOfUser);
    }

    private Calls() {
    }
}
