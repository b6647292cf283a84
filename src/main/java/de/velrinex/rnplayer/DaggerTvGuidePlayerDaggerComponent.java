/*
 * Builds the dependency graph for the TV guide player module on top of a PlayerLibComponent.
 * factory() returns a Factory whose create rejects a null library component and wraps it in an
 * implementation. Each inject call asks the library component for seven dependencies, null-checks
 * each, and writes them into the module through the static setters of
 * TvGuidePlayerV2Module_MembersInjector. The wrapped component is the only state held, and it is
 * queried again on every inject call.
 */
package de.velrinex.rnplayer;

import dagger.internal.Preconditions;

import de.velrinex.player.di.PlayerLibComponent;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerTvGuidePlayerDaggerComponent {
  private DaggerTvGuidePlayerDaggerComponent() {
  }

  public static TvGuidePlayerDaggerComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements TvGuidePlayerDaggerComponent.Factory {
    @Override
    public TvGuidePlayerDaggerComponent create(PlayerLibComponent playerLibComponent) {
      // Throws NullPointerException right away, so a missing library component fails at creation
      // rather than at the first inject call.
      Preconditions.checkNotNull(playerLibComponent);
      return new TvGuidePlayerDaggerComponentImpl(playerLibComponent);
    }
  }

  private static final class TvGuidePlayerDaggerComponentImpl implements TvGuidePlayerDaggerComponent {
    private final PlayerLibComponent playerLibComponent;

    private final TvGuidePlayerDaggerComponentImpl tvGuidePlayerDaggerComponentImpl = this;

    private TvGuidePlayerDaggerComponentImpl(PlayerLibComponent playerLibComponentParam) {
      this.playerLibComponent = playerLibComponentParam;
    }

    @Override
    public void inject(TvGuidePlayerV2Module tvGuidePlayerV2Module) {
      // The helper returns the instance for chaining; here the result is discarded because
      // injection mutates the module in place.
      injectTvGuidePlayerV2Module(tvGuidePlayerV2Module);
    }

    private TvGuidePlayerV2Module injectTvGuidePlayerV2Module(
        TvGuidePlayerV2Module instance) {
      // Each value is checked before assignment, so a null from the library component throws
      // instead of reaching the module. Fields are set in this order, so a failure partway leaves
      // the earlier fields already set.
      TvGuidePlayerV2Module_MembersInjector.injectApiManager(instance, Preconditions.checkNotNullFromComponent(playerLibComponent.apiManager()));
      TvGuidePlayerV2Module_MembersInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(playerLibComponent.sessionManager()));
      TvGuidePlayerV2Module_MembersInjector.injectThemeManager(instance, Preconditions.checkNotNullFromComponent(playerLibComponent.themeManager()));
      TvGuidePlayerV2Module_MembersInjector.injectEventManager(instance, Preconditions.checkNotNullFromComponent(playerLibComponent.eventManager()));
      TvGuidePlayerV2Module_MembersInjector.injectExternalScope(instance, Preconditions.checkNotNullFromComponent(playerLibComponent.applicationScope()));
      TvGuidePlayerV2Module_MembersInjector.injectPlayerConfig(instance, Preconditions.checkNotNullFromComponent(playerLibComponent.playerConfig()));
      TvGuidePlayerV2Module_MembersInjector.injectJsonFormat(instance, Preconditions.checkNotNullFromComponent(playerLibComponent.jsonFormat()));
      return instance;
    }
  }
}
