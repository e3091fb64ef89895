/*
 * Wires ten module objects into a set of memoized providers, then uses them to fill the
 * dependencies of the SDK entry object, a TV preferences activity, three views and many model
 * objects. Callers get a builder from a(), set modules on it and call its a() method, and the
 * private constructor then creates every provider in one pass. Each public a(...) overload passes
 * its argument to a private b(...) overload. That overload hands provider values or newly built
 * helper objects to static setter methods and returns the same instance. Objects made by the
 * memoized providers are shared by every instance injected through one component.
 */
package io.didomi.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.didomi.sdk.vendors.ctv.TVPreferencesDialogActivity;
import io.didomi.sdk.view.HeaderView;
import io.didomi.sdk.view.SaveView;
import io.didomi.sdk.view.mobile.DidomiToggle;

import javax.inject.Provider;

public final class l1 implements b2 {
  /**
   * Every provider field stays null until the constructor's call to a(...) assigns it.
   */
  private Provider<Context> b;

  private Provider<b1> d;

  private Provider<DidomiInitializeParameters> c_3;

  private Provider<n0> e;

  private Provider<a3> g;

  private Provider<ha> f;

  private Provider<l0> i;

  private Provider<a4> r;

  private Provider<n6> h_2;

  private Provider<SharedPreferences> j;

  private Provider<s6> k_2;

  private Provider<u3> l;

  private Provider<gb> m;

  private Provider<j3> n;

  private Provider<x0> o;

  private Provider<i4> p;

  private Provider<pa> q;

  private Provider<j1> s;

  private Provider<l> u;

  private Provider<j> t;

  private Provider<t3> v;

  private Provider<m2> w;

  private Provider<j7> x;

  private Provider<ga> y;

  private Provider<fa> z;

  private Provider<ka> A;

  private Provider<sa> B;

  private Provider<o8> C;

  private Provider<q9> D;

  private Provider<n1> E;

  private Provider<b6> F;

  private Provider<u7> G;

  private Provider<x1> H;

  private Provider<na> I;

  private Provider<ub> J;

  private Provider<w7> K;

  private final l1 a = this;

  /**
   * Private, so instances come only from the builder's a(), which has already filled in defaults
   * and checked the required modules.
   */
  private l1(g appModuleParam, u2 networkModuleParam,
      d1 storageModuleParam, j4 dataModuleParam, o6 eventModuleParam,
      j0 analyticsModuleParam, p0 uiModuleParam, k2 componentModuleParam,
      s4 resourceModuleParam, g7 sessionModuleParam) {

    // Providers are created only once here, so every later injection through this instance draws
    // on the same providers.
    a(appModuleParam, networkModuleParam, storageModuleParam, dataModuleParam, eventModuleParam, analyticsModuleParam, uiModuleParam, componentModuleParam, resourceModuleParam, sessionModuleParam);

  }

  /**
   * Returns a new builder with no modules set.
   */
  public static b a() {
    return new b();
  }

  // Creates the providers in dependency order; each one only uses providers created above it.
  @SuppressWarnings("unchecked")
  private void a(final g appModuleParam,
      final u2 networkModuleParam, final d1 storageModuleParam,
      final j4 dataModuleParam, final o6 eventModuleParam,
      final j0 analyticsModuleParam, final p0 uiModuleParam,
      final k2 componentModuleParam, final s4 resourceModuleParam,
      final g7 sessionModuleParam) {
    // DoubleCheck.provider memoizes the wrapped provider: the first get() creates the object and
    // later calls return that same object, under thread-safe double-checked locking. No object is
    // created yet; creation waits until an injection method calls get().
    this.b = DoubleCheck.provider(e1.a(storageModuleParam));
    this.c_3 = DoubleCheck.provider(k4.a(dataModuleParam));
    this.d = DoubleCheck.provider(w2.a(networkModuleParam, b, c_3));
    this.e = DoubleCheck.provider(v2.a(networkModuleParam, b));
    // f is assigned inside the argument list because g's factory needs it. If the assignment moved
    // below this line, the field f would still be null when passed.
    this.g = DoubleCheck.provider(x2.a(networkModuleParam, f = DoubleCheck.provider(m4.a(dataModuleParam))));
    this.h_2 = DoubleCheck.provider(y2.a(networkModuleParam, b, e, g, i1.a()));
    this.i = DoubleCheck.provider(k0.a(analyticsModuleParam, b, d, c_3, h_2));
    this.j = DoubleCheck.provider(g1.a(storageModuleParam));
    this.k_2 = DoubleCheck.provider(z2.a(networkModuleParam, b));
    this.l = DoubleCheck.provider(v3.a(i, k_2));
    this.m = DoubleCheck.provider(r6.a(eventModuleParam, i, l));
    this.n = DoubleCheck.provider(p6.a(eventModuleParam, i));
    this.o = DoubleCheck.provider(q0.a(uiModuleParam, j, m, i, n, l));
    this.p = DoubleCheck.provider(l4.a(dataModuleParam));
    this.q = DoubleCheck.provider(qa.a(j));
    this.r = b4.a(b);
    this.s = DoubleCheck.provider(k1.a(i, e, g, r));
    this.t = k.a(i, o, p, f, q, d, s);
    this.u = DoubleCheck.provider(h.a(appModuleParam, t, e, d, g, i1.a()));
    this.v = DoubleCheck.provider(f1.a(storageModuleParam));
    this.w = DoubleCheck.provider(l2.a(componentModuleParam));
    this.x = DoubleCheck.provider(h7.a(sessionModuleParam, i, g, o, u, w, p, i1.a()));
    this.y = DoubleCheck.provider(q6.a(eventModuleParam));
    this.z = DoubleCheck.provider(t4.a(resourceModuleParam, d, i));
    this.A = DoubleCheck.provider(u4.a(resourceModuleParam));
    this.B = DoubleCheck.provider(ta.a(i, o, q, m));
    this.C = DoubleCheck.provider(p8.a(u, i, o, d, w, l, A, B, z, m));
    this.D = DoubleCheck.provider(r9.a(u, i, w, l, A, m));
    this.E = DoubleCheck.provider(o1.a(i, w, l));
    this.F = DoubleCheck.provider(c6.a(u, i, o, d, w, l, A, B, z, m));
    this.G = DoubleCheck.provider(v7.a(i, w, l));
    this.H = DoubleCheck.provider(y1.a(i, l, m));
    this.I = DoubleCheck.provider(oa.a(i, o, d, l, q));
    this.J = DoubleCheck.provider(vb.a(u, i, w, l, A, m));
    this.K = DoubleCheck.provider(x7.a(i, l, m));
  }

  /**
   * Builds a new w0 on every call, so the r0 and u0 injections each get their own instance. The
   * objects passed into it are the shared memoized ones.
   */
  private w0 b() {
    return new w0(u.get(), i.get(), o.get(), w.get(), l.get(), k_2.get());
  }

  /**
   * Uses no provider. d() calls it, so each t7 gets its own c4.
   */
  private c4 c() {
    return new c4(i1.c());
  }

  private t7 d() {
    return new t7(u.get(), i.get(), o.get(), w.get(), l.get(), k_2.get(), y.get(), c());
  }

  /**
   * e() is called by many injection methods, so each of those views and models gets a separate x9
   * built from the same shared i and k_2 objects.
   */
  private x9 e() {
    return new x9(i.get(), k_2.get());
  }

  /**
   * Each h2.a overload is chosen by the static type of its argument. The order only decides which
   * shared object is created first, and the first get() on a memoized provider also builds any of
   * its dependencies not yet created. Twenty-one values are set on the instance.
   */
  private Didomi b(Didomi instance) {
    h2.a(instance, u.get());
    h2.a(instance, i.get());
    h2.a(instance, e.get());
    h2.a(instance, o.get());
    h2.a(instance, d.get());
    h2.a(instance, s.get());
    h2.a(instance, c_3.get());
    h2.a(instance, g.get());
    h2.a(instance, l.get());
    h2.a(instance, v.get());
    h2.a(instance, h_2.get());
    h2.a(instance, k_2.get());
    h2.a(instance, j.get());
    h2.a(instance, x.get());
    h2.a(instance, n.get());
    h2.a(instance, y.get());
    h2.a(instance, z.get());
    h2.a(instance, A.get());
    h2.a(instance, B.get());
    h2.a(instance, q.get());
    h2.a(instance, m.get());
    return instance;
  }

  /**
   * The activity gets the memoized C and D objects, so it shares them with every model below that
   * also takes C or D.
   */
  private TVPreferencesDialogActivity b(
      TVPreferencesDialogActivity instance) {
    f8.a(instance, C.get());
    f8.a(instance, D.get());
    f8.a(instance, z.get());
    return instance;
  }

  private r0 b(r0 instance) {
    s0.a(instance, z.get());
    s0.a(instance, b());
    s0.a(instance, e());
    return instance;
  }

  private u0 b(u0 instance) {
    v0.a(instance, z.get());
    v0.a(instance, b());
    v0.a(instance, e());
    return instance;
  }

  /**
   * r7 gets a fresh t7 from d(), which holds its own c4 alongside the shared objects.
   */
  private r7 b(r7 instance) {
    s7.a(instance, d());
    s7.a(instance, z.get());
    return instance;
  }

  private z7 b(z7 instance) {
    a8.a(instance, d());
    return instance;
  }

  private io.didomi.sdk.b b(io.didomi.sdk.b instance) {
    c.a(instance, E.get());
    c.a(instance, e());
    c.a(instance, z.get());
    return instance;
  }

  /**
   * c5, g5 and y5 are filled the same way: the shared F object plus their own x9.
   */
  private c5 b(c5 instance) {
    d5.a(instance, F.get());
    d5.a(instance, e());
    return instance;
  }

  private g5 b(g5 instance) {
    h5.a(instance, F.get());
    h5.a(instance, e());
    return instance;
  }

  private y5 b(y5 instance) {
    z5.a(instance, F.get());
    z5.a(instance, e());
    return instance;
  }

  private p7 b(p7 instance) {
    q7.a(instance, C.get());
    q7.a(instance, G.get());
    return instance;
  }

  private g8 b(g8 instance) {
    h8.a(instance, C.get());
    return instance;
  }

  private i8 b(i8 instance) {
    j8.a(instance, C.get());
    return instance;
  }

  private m8 b(m8 instance) {
    n8.a(instance, C.get());
    n8.a(instance, z.get());
    return instance;
  }

  private t1 b(t1 instance) {
    u1.a(instance, H.get());
    u1.a(instance, e());
    u1.a(instance, z.get());
    return instance;
  }

  private a7 b(a7 instance) {
    b7.a(instance, H.get());
    b7.a(instance, e());
    return instance;
  }

  private la b(la instance) {
    ma.a(instance, I.get());
    ma.a(instance, e());
    return instance;
  }

  /**
   * cb takes both the H and the J objects, so it shares state with t1 and a7 through H and with nb
   * through J.
   */
  private cb b(cb instance) {
    db.a(instance, H.get());
    db.a(instance, J.get());
    db.a(instance, e());
    db.a(instance, z.get());
    return instance;
  }

  private nb b(nb instance) {
    ob.a(instance, J.get());
    ob.a(instance, e());
    ob.a(instance, z.get());
    return instance;
  }

  /**
   * u8, y8, h9 and k9 all go through the same a9.a helper, each getting the shared D object.
   */
  private u8 b(u8 instance) {
    a9.a(instance, D.get());
    return instance;
  }

  private w8 b(w8 instance) {
    x8.a(instance, D.get());
    return instance;
  }

  private y8 b(y8 instance) {
    a9.a(instance, D.get());
    return instance;
  }

  /**
   * c9 and f9 also get K, the same K instance for both.
   */
  private c9 b(c9 instance) {
    d9.a(instance, D.get());
    d9.a(instance, K.get());
    return instance;
  }

  private f9 b(f9 instance) {
    g9.a(instance, D.get());
    g9.a(instance, K.get());
    return instance;
  }

  private h9 b(h9 instance) {
    a9.a(instance, D.get());
    return instance;
  }

  private i9 b(i9 instance) {
    j9.a(instance, D.get());
    return instance;
  }

  private k9 b(k9 instance) {
    a9.a(instance, D.get());
    return instance;
  }

  private l9 b(l9 instance) {
    m9.a(instance, D.get());
    return instance;
  }

  private o9 b(o9 instance) {
    p9.a(instance, D.get());
    p9.a(instance, z.get());
    return instance;
  }

  /**
   * The three views get only their own x9 from e().
   */
  private DidomiToggle b(DidomiToggle instance) {
    g2.a(instance, e());
    return instance;
  }

  private HeaderView b(HeaderView instance) {
    t2.a(instance, e());
    return instance;
  }

  private SaveView b(SaveView instance) {
    y6.a(instance, e());
    return instance;
  }

  /**
   * Each public overload returns nothing and only delegates. The instance returned by the private
   * b(...) is dropped, because the injection changes the passed object in place.
   */
  @Override
  public void a(Didomi didomi) {
    b(didomi);
  }

  @Override
  public void a(TVPreferencesDialogActivity activity) {
    b(activity);
  }

  @Override
  public void a(r0 model) {
    b(model);
  }

  @Override
  public void a(u0 model) {
    b(model);
  }

  @Override
  public void a(r7 model) {
    b(model);
  }

  @Override
  public void a(z7 model) {
    b(model);
  }

  @Override
  public void a(io.didomi.sdk.b model) {
    b(model);
  }

  @Override
  public void a(c5 model) {
    b(model);
  }

  @Override
  public void a(g5 model) {
    b(model);
  }

  @Override
  public void a(y5 model) {
    b(model);
  }

  @Override
  public void a(p7 model) {
    b(model);
  }

  @Override
  public void a(g8 model) {
    b(model);
  }

  @Override
  public void a(i8 model) {
    b(model);
  }

  @Override
  public void a(m8 model) {
    b(model);
  }

  @Override
  public void a(t1 model) {
    b(model);
  }

  @Override
  public void a(a7 model) {
    b(model);
  }

  @Override
  public void a(la model) {
    b(model);
  }

  @Override
  public void a(cb model) {
    b(model);
  }

  @Override
  public void a(nb model) {
    b(model);
  }

  @Override
  public void a(u8 model) {
    b(model);
  }

  @Override
  public void a(w8 model) {
    b(model);
  }

  @Override
  public void a(y8 model) {
    b(model);
  }

  @Override
  public void a(c9 model) {
    b(model);
  }

  @Override
  public void a(f9 model) {
    b(model);
  }

  @Override
  public void a(h9 model) {
    b(model);
  }

  @Override
  public void a(i9 model) {
    b(model);
  }

  @Override
  public void a(k9 model) {
    b(model);
  }

  @Override
  public void a(l9 model) {
    b(model);
  }

  @Override
  public void a(o9 model) {
    b(model);
  }

  @Override
  public void a(DidomiToggle didomiToggle) {
    b(didomiToggle);
  }

  @Override
  public void a(HeaderView headerView) {
    b(headerView);
  }

  @Override
  public void a(SaveView saveView) {
    b(saveView);
  }

  // Modules without a default must be supplied; the others are created on build.
  public static final class b {
    /**
     * Each module field stays null until its setter is called. A later call to the same setter
     * replaces the earlier value.
     */
    private g a;

    private u2 b;

    private d1 c;

    private j4 d;

    private o6 e;

    private j0 f;

    private p0 g;

    private k2 h;

    private s4 i;

    private g7 j;

    private b() {
    }

    /**
     * checkNotNull throws NullPointerException on a null module, so passing null cannot be used to
     * fall back to the default.
     */
    public b a(g appModuleParam) {
      this.a = Preconditions.checkNotNull(appModuleParam);
      return this;
    }

    public b a(u2 networkModuleParam) {
      this.b = Preconditions.checkNotNull(networkModuleParam);
      return this;
    }

    public b a(d1 storageModuleParam) {
      this.c = Preconditions.checkNotNull(storageModuleParam);
      return this;
    }

    public b a(j4 dataModuleParam) {
      this.d = Preconditions.checkNotNull(dataModuleParam);
      return this;
    }

    public b a(o6 eventModuleParam) {
      this.e = Preconditions.checkNotNull(eventModuleParam);
      return this;
    }

    public b a(j0 analyticsModuleParam) {
      this.f = Preconditions.checkNotNull(analyticsModuleParam);
      return this;
    }

    public b a(p0 uiModuleParam) {
      this.g = Preconditions.checkNotNull(uiModuleParam);
      return this;
    }

    public b a(k2 componentModuleParam) {
      this.h = Preconditions.checkNotNull(componentModuleParam);
      return this;
    }

    /**
     * If d1, j4 or k2 was never set, checkBuilderRequirement throws IllegalStateException.
     * Defaults are stored back into the builder's fields, so calling a() again reuses those module
     * objects. s4 and g7 have no setter here, so they are always the default instances.
     */
    public b2 a() {
      if (a == null) {
        this.a = new g();
      }
      if (b == null) {
        this.b = new u2();
      }
      Preconditions.checkBuilderRequirement(c, d1.class);
      Preconditions.checkBuilderRequirement(d, j4.class);
      if (e == null) {
        this.e = new o6();
      }
      if (f == null) {
        this.f = new j0();
      }
      if (g == null) {
        this.g = new p0();
      }
      Preconditions.checkBuilderRequirement(h, k2.class);
      if (i == null) {
        this.i = new s4();
      }
      if (j == null) {
        this.j = new g7();
      }
      // Each call makes a new component with its own providers, so memoized objects are not shared
      // across components, though the module objects held by this builder are.
      return new l1(a, b, c, d, e, f, g, h, i, j);
    }
  }
}
