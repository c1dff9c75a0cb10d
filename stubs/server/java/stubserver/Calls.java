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
        // issue 7: harmless treatment (HarmlessCalls), move records (MoveRecordCalls), safety supervision (SuperviseCalls)
        table.put("app.harmless.record.findById", HarmlessCalls::find);
        table.put("app.harmless.record.update", HarmlessCalls::update);
        table.put("app.harmless.record.known", HarmlessCalls::known);
        table.put("app.harmless.record.butcher.paging", HarmlessCalls::butcherPaging);
        table.put("app.harmless.record.gov.paging", HarmlessCalls::govPaging);
        table.put("app.quarantine.butcher.findById", HarmlessCalls::butcherQuarantine);
        table.put("app.quarantine.admission.findById", HarmlessCalls::admission);
        table.put("app.ucenter.factory.harmless.logistics.list", MoveRecordCalls::logistics);
        table.put("app.corpseStoreHouses.selectCorpseTotal", MoveRecordCalls::stock);
        table.put("app.corpseStorehouses.selectQuantity", MoveRecordCalls::statistics);
        table.put("app.djtHarmlessDeportationRecords.createOne", MoveRecordCalls::create);
        table.put("app.djtHarmlessDeportationRecords.updateOne", MoveRecordCalls::update);
        table.put("app.djtHarmlessDeportationRecords.selectByStatus", MoveRecordCalls::byStatus);
        table.put("app.djtHarmlessDeportationRecords.selectCollectReportsGov", MoveRecordCalls::forGov);
        table.put("app.security.checkContent.list", SuperviseCalls::checkContent);
        table.put("app.security.supervise.create", SuperviseCalls::create);
        table.put("app.security.enterprise.list", SuperviseCalls::enterprises);
        table.put("app.security.supervise.enterprise.list", SuperviseCalls::byEnterprise);
    }

    private Calls() {
    }
}
