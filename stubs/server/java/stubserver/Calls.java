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
        // ear-mark management (EarMarkCalls)
        table.put("app.material.earmark.store.paging", EarMarkCalls::storePaging);
        table.put("app.material.earmark.store.gov.paging", EarMarkCalls::storeGovPaging);
        table.put("app.material.earmark.store.total", EarMarkCalls::storeTotal);
        table.put("app.material.earmark.group.create", EarMarkCalls::groupCreate);
        table.put("app.material.earmark.loss.total", EarMarkCalls::lossTotal);
        table.put("app.material.earmark.loss.paging", EarMarkCalls::lossPaging);
        table.put("app.material.earmark.loss.gov.paging", EarMarkCalls::lossGovPaging);
        table.put("app.material.earmark.loss.create", EarMarkCalls::lossCreate);
        table.put("app.material.earmark.use.paging", EarMarkCalls::usePaging);
        table.put("app.material.earmark.use.create", EarMarkCalls::useCreate);
        table.put("app.material.earmark.gov.in.city.paging", EarMarkCalls.batches("in", "city"));
        table.put("app.material.earmark.gov.in.town.paging", EarMarkCalls.batches("in", "town"));
        table.put("app.material.earmark.gov.out.city.paging", EarMarkCalls.batches("out", "city"));
        table.put("app.material.earmark.gov.out.town.paging", EarMarkCalls.batches("out", "town"));
        table.put("app.material.earmark.gov.in.city.detail.paging", EarMarkCalls.batchMarks("in", "city"));
        table.put("app.material.earmark.gov.in.town.detail.paging", EarMarkCalls.batchMarks("in", "town"));
        table.put("app.material.earmark.gov.out.city.detail.paging", EarMarkCalls.batchMarks("out", "city"));
        table.put("app.material.earmark.gov.out.town.detail.paging", EarMarkCalls.batchMarks("out", "town"));
    }

    private Calls() {
    }
}
