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
        // retail-farm archives (ShdaCalls)
        table.put("app.shda.retailFarm.paging", ShdaCalls::farmPaging);
        table.put("app.shda.retailFarm.total", ShdaCalls::farmTotal);
        table.put("app.shda.retailFarm.status.update", ShdaCalls::farmStatusUpdate);
        table.put("app.shda.retailFarm.stock.groupByType", ShdaCalls::stockGroupByType);
        table.put("app.shda.retailFarm.create", ShdaCalls::farmCreate);
        table.put("app.shda.retailFarm.update", ShdaCalls::farmUpdate);
        table.put("app.shda.retailFarm.count", ShdaCalls::farmCount);
        table.put("app.shda.retailFarm.allInfo.paging", ShdaCalls::farmAllInfo);
        table.put("app.shda.retailFarm.stock", ShdaCalls::farmStock);
        table.put("app.shda.retailBreedFile.paging", ShdaCalls::breedFilePaging);
        table.put("app.shda.retailBreedFile.create", ShdaCalls::breedFileCreate);
        table.put("app.shda.retailImmune.paging", ShdaCalls::immunePaging);
        table.put("app.shda.retailImmune.last", ShdaCalls::immuneLast);
        table.put("app.shda.retailImmune.create", ShdaCalls::immuneCreate);
        table.put("app.shda.retailImmune.update", ShdaCalls::immuneUpdate);
        table.put("app.shda.retailDetail.immune", ShdaCalls::detailImmune);
        table.put("app.shda.retailDetail.stock", ShdaCalls::detailStock);
        table.put("app.shda.retailDetail.mark", ShdaCalls::detailMark);
        table.put("app.shda.retailInputFile.paging", ShdaCalls::inputPaging);
        table.put("app.shda.retailInputFile.create", ShdaCalls::inputCreate);
        table.put("app.shda.retailImmuneFile.get", ShdaCalls::immuneFileGet);
        table.put("app.shda.retailImmuneFile.create", ShdaCalls::immuneFileCreate);
        table.put("app.shda.retailImmuneFile.update", ShdaCalls::immuneFileUpdate);
        table.put("app.shda.retailImmuneFile.marks.update", ShdaCalls::immuneFileUpdate);
    }

    private Calls() {
    }
}
