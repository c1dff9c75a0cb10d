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
        // government supervision (SupervisionCalls)
        table.put("app.supervision.record.gov.paging", SupervisionCalls::govPaging);
        table.put("app.supervision.record.farm.paging", SupervisionCalls::farmPaging);
        table.put("app.supervision.record.track.paging", SupervisionCalls::trackPaging);
        table.put("app.supervision.record.map.list", SupervisionCalls::mapList);
        table.put("app.supervision.record.details", SupervisionCalls.details(SupervisionCalls.FARM));
        table.put("app.supervision.record.create", SupervisionCalls.create(SupervisionCalls.FARM));
        table.put("app.supervision.record.update", SupervisionCalls.update(SupervisionCalls.FARM));
        table.put("app.supervision.curelocality.paging", SupervisionCalls.paging(SupervisionCalls.CURE));
        table.put("app.supervision.curelocality.details", SupervisionCalls.details(SupervisionCalls.CURE));
        table.put("app.supervision.curelocality.create", SupervisionCalls.create(SupervisionCalls.CURE));
        table.put("app.supervision.curelocality.update", SupervisionCalls.update(SupervisionCalls.CURE));
        table.put("app.supervision.drug.paging", SupervisionCalls.paging(SupervisionCalls.DRUG));
        table.put("app.supervision.drug.create", SupervisionCalls.create(SupervisionCalls.DRUG));
        table.put("app.supervision.drug.update", SupervisionCalls.update(SupervisionCalls.DRUG));
        table.put("app.supervision.forage.paging", SupervisionCalls.paging(SupervisionCalls.FORAGE));
        table.put("app.supervision.forage.details", SupervisionCalls.details(SupervisionCalls.FORAGE));
        table.put("app.supervision.forage.create", SupervisionCalls.create(SupervisionCalls.FORAGE));
        table.put("app.supervision.forage.update", SupervisionCalls.update(SupervisionCalls.FORAGE));
        table.put("app.supervision.checkContent.farm.list", SupervisionCalls.checkContent("farm"));
        table.put("app.supervision.checkContent.cure.list", SupervisionCalls.checkContent("cure"));
        table.put("app.supervision.checkContent.forage.list", SupervisionCalls.checkContent("forage"));
        table.put("app.supervision.enterprise.cure.paging", SupervisionCalls.enterprises(1));
        table.put("app.supervision.enterprise.forage.paging", SupervisionCalls.enterprises(2));
    }

    private Calls() {
    }
}
